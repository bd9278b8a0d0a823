/*
 * Asks the view model to show the reminder modal; it never hides it.
 */
package com.galvilor.app.ui.screens.viewer

class ShowReminderAction(
    private val viewModel: ViewerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setShowReminderModal(true)
    }
}
