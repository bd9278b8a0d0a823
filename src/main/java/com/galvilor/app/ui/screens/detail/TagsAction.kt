package com.galvilor.app.ui.screens.detail

/**
 * Click action that shows the tags dialog.
 */
internal class TagsAction(
    private val viewModel: DocumentDetailViewModel
) : () -> Unit {
    override fun invoke() {
        // Only raises the dialog flag; no tags change on this click.
        viewModel.setShowTagsDialog(true)
    }
}
