package com.galvilor.app.ui.screens.detail

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Document

/**
 * Click action that prefills the rename input with the current name and shows the rename dialog.
 */
internal class RenameAction(
    private val doc: Document,
    private val viewModel: DocumentDetailViewModel,
    private val renameInputText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The input is prefilled before the dialog shows, so it opens with the current name, not
        // leftover text.
        renameInputText.value = doc.name
        viewModel.setShowRenameDialog(true)
    }
}
