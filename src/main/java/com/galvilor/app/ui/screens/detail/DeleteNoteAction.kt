/*
 * Callback bound to one note; invoking it asks the view model to delete it.
 */
package com.galvilor.app.ui.screens.detail

import com.galvilor.app.domain.model.Note

class DeleteNoteAction(
    private val viewModel: DocumentDetailViewModel,
    private val note: Note,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteNote(note)
    }
}
