package com.galvilor.app.ui.screens.detail

/**
 * Click action of the reminders card's "Adicionar": opens the reminder dialog.
 */
internal class ShowReminderModalAction(
    private val viewModel: DocumentDetailViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setShowReminderModal(true)
    }
}
