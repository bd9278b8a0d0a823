/*
 * Callback bound to one note; each call asks the view model to edit it.
 */
package com.galvilor.app.ui.screens.notes

import com.galvilor.app.domain.model.Note

class OpenEditNoteAction(
    private val viewModel: NotesViewModel,
    private val note: Note,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.openEditNote(note)
    }
}
