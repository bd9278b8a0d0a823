/*
 * Forwards each page change to ViewerViewModel.onPageChanged unchanged.
 */
package com.galvilor.app.ui.screens.viewer

class PageChangedHandler(
    private val viewModel: ViewerViewModel
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        viewModel.onPageChanged(page)
    }
}
