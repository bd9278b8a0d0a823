/*
 * Stores a reading reminder for the document picked in the UI state, hands it to the reminder
 * scheduler with its new id, then clears the pick and shows a confirmation message.
 */
package com.galvilor.app.ui.screens.collections

import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun CollectionsViewModel.scheduleReadingReminder(
    title: String,
    description: String,
    targetTimeMillis: Long,
    recurrence: ReminderRecurrence
) {
    // With no document picked for a reminder, nothing is stored or scheduled and the state is left unchanged.
    val document = _uiState.value.docForReminder ?: return
    // The document was read before the coroutine starts, so the reminder targets the pick as it
    // was at call time even if the state changes meanwhile.
    viewModelScope.launch {
        val reminder = Reminder(
            documentId = document.id,
            documentName = document.name,
            title = title,
            description = description,
            targetTimeMillis = targetTimeMillis,
            recurrence = recurrence,
            isActive = true
        )
        val reminderId = reminderRepository.insertReminder(reminder)
        // The copy carries the id returned by the insert, so the scheduled reminder matches the
        // stored row.
        reminderScheduler.scheduleReminder(reminder.copy(id = reminderId))
        _uiState.update {
            it.copy(
                docForReminder = null,
                userMessage = "Lembrete de leitura agendado! ⏰"
            )
        }
    }
}
