/*
 * Callback bound to one note; each call passes it to toggleFavorite.
 */
package com.galvilor.app.ui.screens.notes

import com.galvilor.app.domain.model.Note

class ToggleFavoriteAction(
    private val viewModel: NotesViewModel,
    private val note: Note,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.toggleFavorite(note)
    }
}
