package com.galvilor.app.ui.screens.detail

/**
 * Click action that moves the document to the trash and navigates back.
 */
internal class TrashAction(
    private val viewModel: DocumentDetailViewModel,
    private val onBackClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The trash call is issued first, before this screen is left.
        viewModel.moveToTrash()
        onBackClick()
    }
}
