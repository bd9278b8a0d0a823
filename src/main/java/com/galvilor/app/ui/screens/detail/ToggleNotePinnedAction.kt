/*
 * Callback bound to one note; invoking it asks the view model to toggle its pin.
 */
package com.galvilor.app.ui.screens.detail

import com.galvilor.app.domain.model.Note

class ToggleNotePinnedAction(
    private val viewModel: DocumentDetailViewModel,
    private val note: Note,
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleNotePinned(note)
    }
}
