package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

private class DeleteTaskAction(
    private val onDeleteTask: (Task) -> Unit,
    private val task: Task
) : () -> Unit {
    /**
     * Binds the task, so the delete action takes no arguments.
     */
    override fun invoke() = onDeleteTask(task)
}
