/*
 * Zero-argument callback, same body as OpenCreateNoteAction, calling openCreateNote.
 */
package com.galvilor.app.ui.screens.notes

class OpenCreateNoteButtonAction(private val viewModel: NotesViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.openCreateNote()
    }
}
