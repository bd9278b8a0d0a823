package com.galvilor.app.ui.screens.collections

/** Alterna a visualização da lixeira. */
internal class ToggleTrashAction(
    private val viewModel: CollectionsViewModel
) : () -> Unit {
    /**
     * Each call flips the view model between the trash view and the normal view.
     */
    override fun invoke() { viewModel.toggleTrashView() }
}
