package com.galvilor.app.ui.screens.detail

/**
 * Click action that toggles the document's protected state.
 */
internal class ToggleProtectedAction(
    private val viewModel: DocumentDetailViewModel
) : () -> Unit {
    override fun invoke() {
        // Passes no value, so the new protected state is not decided here.
        viewModel.toggleProtected()
    }
}
