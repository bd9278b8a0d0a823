/*
 * Submits the draft note text through the view model, then clears that shared draft state.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.runtime.MutableState

class AddNoteAction(
    private val viewModel: DocumentDetailViewModel,
    private val newNoteText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        viewModel.addNote(newNoteText.value)
        newNoteText.value = ""
    }
}
