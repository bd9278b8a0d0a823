/*
 * Callback that writes its fixed note into the shared noteForActions state, replacing any earlier
 * value.
 */
package com.galvilor.app.ui.screens.notes

import androidx.compose.runtime.MutableState
import com.galvilor.app.domain.model.Note

class SetNoteForActionsAction(
    private val note: Note,
    private val noteForActions: MutableState<Note?>,
) : () -> Unit {
    override operator fun invoke() {
        noteForActions.value = note
    }
}
