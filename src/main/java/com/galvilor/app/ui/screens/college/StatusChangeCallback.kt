/*
 * Binds a task to a status-update callback, so the caller only supplies the new status.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.model.TaskStatus

internal class StatusChangeCallback(
    private val onUpdateTaskStatus: (Task, TaskStatus) -> Unit,
    private val task: Task
) : (TaskStatus) -> Unit {
    override fun invoke(newStatus: TaskStatus) = onUpdateTaskStatus(task, newStatus)
}
