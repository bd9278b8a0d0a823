package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

private class EditTaskAction(
    private val onEditTask: (Task) -> Unit,
    private val task: Task
) : () -> Unit {
    /**
     * Binds the task, so the edit action takes no arguments.
     */
    override fun invoke() = onEditTask(task)
}
