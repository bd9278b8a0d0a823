/*
 * Saves an academic activity from the college screen. A positive id updates the existing task; a
 * null or non-positive id inserts a new one. Both paths trim the title and description and
 * uppercase the type, then close the add-task modal, clear the task being edited and post a user
 * message through _uiState. Only the insert path may create a one-time reminder, which is stored
 * first so that its returned id can be attached before scheduling.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence
import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.model.TaskPriority
import com.galvilor.app.domain.model.TaskStatus
import kotlinx.coroutines.flow.update

/**
 * Corpo da ação do caso de uso: persistir atividade e, opcionalmente,
 * alarme de vencimento.
 */
internal suspend fun CollegeViewModel.saveOrUpdateTaskBody(
    taskId: Long?,
    title: String,
    description: String,
    taskType: String,
    dueDateMillis: Long?,
    subjectId: Long?,
    status: TaskStatus,
    priority: TaskPriority,
    setAlarm: Boolean
) {
    // An id of zero or below takes the insert branch, so such a task is created rather than
    // updated.
    if (taskId != null && taskId > 0) {
        val task = Task(
            id = taskId,
            title = title.trim(),
            description = description.trim(),
            dueDateMillis = dueDateMillis,
            subjectId = subjectId,
            status = status,
            priority = priority,
            taskType = taskType.uppercase(),
            updatedAt = System.currentTimeMillis()
        )
        taskRepository.updateTask(task)
        _uiState.update {
            it.copy(showAddTaskModal = false, taskToEdit = null, userMessage = "Atividade atualizada! ✅")
        }
    } else {
        // Cria a nova tarefa
        val task = Task(
            title = title.trim(),
            description = description.trim(),
            dueDateMillis = dueDateMillis,
            subjectId = subjectId,
            status = status,
            priority = priority,
            taskType = taskType.uppercase()
        )
        taskRepository.insertTask(task)

        // Cria alarme de prazo quando o vencimento ainda está no futuro
        val withAlarm = setAlarm && dueDateMillis != null && dueDateMillis > System.currentTimeMillis()
        // setAlarm has no effect on updates. On insert, a due time at or before now gives no
        // alarm; for example, a due time of 1000 with a current time of 2000 fails the check.
        if (withAlarm) {
            val reminder = Reminder(
                title = "Prazo: $title",
                description = description.ifBlank { "Entrega da atividade acadêmica" },
                targetTimeMillis = dueDateMillis,
                recurrence = ReminderRecurrence.ONCE
            )
            val reminderId = reminderRepository.insertReminder(reminder)
            // The scheduler gets a copy that carries the repository-assigned id.
            reminderScheduler.scheduleReminder(reminder.copy(id = reminderId))
        }

        _uiState.update {
            it.copy(showAddTaskModal = false, taskToEdit = null, userMessage = if (withAlarm) "Atividade cadastrada com alarme! ⏰" else "Atividade cadastrada! ✅")
        }
    }
}
