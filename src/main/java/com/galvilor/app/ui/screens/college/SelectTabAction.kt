/*
 * Click handler bound to one tab index, selecting it in the view model.
 */
package com.galvilor.app.ui.screens.college

internal class SelectTabAction(
    private val viewModel: CollegeViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() { viewModel.setSelectedTab(index) }
}
