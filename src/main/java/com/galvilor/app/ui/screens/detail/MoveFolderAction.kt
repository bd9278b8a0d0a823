package com.galvilor.app.ui.screens.detail

/**
 * Click action that shows the move-to-folder dialog.
 */
internal class MoveFolderAction(
    private val viewModel: DocumentDetailViewModel
) : () -> Unit {
    override fun invoke() {
        // Only raises the dialog flag; no folder changes on this click.
        viewModel.setShowMoveFolderDialog(true)
    }
}
