/*
 * Callable that closes the rename dialog by turning off the view model's show flag.
 */
package com.galvilor.app.ui.screens.detail

internal class HideRenameDialogAction(
    private val viewModel: DocumentDetailViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.setShowRenameDialog(false)
    }
}
