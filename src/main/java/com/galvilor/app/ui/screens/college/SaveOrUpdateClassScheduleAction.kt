/*
 * Saves one class-schedule slot, updating it when a positive id is given and inserting it
 * otherwise, then closes the schedule modal and clears the edit target. When setAlarm is set, a
 * weekly reminder is also created. That reminder is persisted first so its returned id can be
 * attached before the scheduler receives it.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence
import kotlinx.coroutines.flow.update

internal class SaveOrUpdateClassScheduleAction(
    private val scheduleId: Long?,
    private val model: CollegeViewModel,
    private val subjectId: Long, private val subjectName: String, private val subjectColor: String,
    private val dayOfWeek: Int, private val startTime: String, private val endTime: String,
    private val room: String, private val setAlarm: Boolean
) {
    suspend operator fun invoke() {
        // A null, zero or negative id counts as new, and the insert path leaves the schedule's id
        // at its default.
        if (scheduleId != null && scheduleId > 0) {
            model.classScheduleRepository.updateSchedule(ClassSchedule(scheduleId, subjectId, subjectName, subjectColor, dayOfWeek, startTime, endTime, room))
            updateState("Aula atualizada na grade! ✅")
        } else {
            model.classScheduleRepository.insertSchedule(ClassSchedule(subjectId = subjectId, subjectName = subjectName, subjectColor = subjectColor, dayOfWeek = dayOfWeek, startTime = startTime, endTime = endTime, room = room))
            updateState("Aula adicionada à grade! ⏰")
        }
        if (setAlarm) {
            // Next occurrence of the class start; moved one week ahead if already past
            val cal = java.util.Calendar.getInstance()
            // dayOfWeek goes straight into Calendar.DAY_OF_WEEK, so it must follow Calendar's
            // numbering, from SUNDAY = 1 to SATURDAY = 7.
            cal.set(java.util.Calendar.DAY_OF_WEEK, dayOfWeek)
            val parts = startTime.split(":")
            // Only a two-part "H:M" string is parsed, and an unreadable hour falls back to 8 and
            // an unreadable minute to 0, so "9:xx" gives 09:00. Any other shape keeps the current
            // hour, minute and second.
            if (parts.size == 2) { cal.set(java.util.Calendar.HOUR_OF_DAY, parts[0].toIntOrNull() ?: 8); cal.set(java.util.Calendar.MINUTE, parts[1].toIntOrNull() ?: 0); cal.set(java.util.Calendar.SECOND, 0) }
            if (cal.timeInMillis <= System.currentTimeMillis()) cal.add(java.util.Calendar.WEEK_OF_YEAR, 1)

            val reminder = Reminder(title = "Início de Aula: $subjectName", description = "Sala $room das $startTime às $endTime", targetTimeMillis = cal.timeInMillis, recurrence = ReminderRecurrence.WEEKLY)
            // The generated id is copied into the reminder before scheduling, so the scheduler
            // gets the stored id and not the default.
            val reminderId = model.reminderRepository.insertReminder(reminder)
            model.reminderScheduler.scheduleReminder(reminder.copy(id = reminderId))
        }
    }
    private fun updateState(message: String) {
        model._uiState.update { it.copy(showAddScheduleModal = false, scheduleToEdit = null, userMessage = message) }
    }
}
