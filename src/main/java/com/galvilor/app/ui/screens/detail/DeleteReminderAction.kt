package com.galvilor.app.ui.screens.detail

import com.galvilor.app.domain.model.Reminder

/**
 * Click action of a reminder row: deletes that reminder, and the view model cancels its alarm.
 */
internal class DeleteReminderAction(
    private val viewModel: DocumentDetailViewModel,
    private val reminder: Reminder
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteReminder(reminder)
    }
}
