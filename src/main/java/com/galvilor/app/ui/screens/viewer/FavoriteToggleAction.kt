/*
 * Callback that passes the favorite toggle to ViewerViewModel.toggleFavorite and keeps no state.
 */
package com.galvilor.app.ui.screens.viewer

class FavoriteToggleAction(
    private val viewModel: ViewerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.toggleFavorite()
    }
}
