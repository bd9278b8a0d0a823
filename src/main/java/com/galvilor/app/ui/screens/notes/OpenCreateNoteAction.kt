/*
 * Zero-argument callback that asks the view model to start creating a note.
 */
package com.galvilor.app.ui.screens.notes

class OpenCreateNoteAction(private val viewModel: NotesViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.openCreateNote()
    }
}
