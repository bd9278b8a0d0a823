/*
 * Wraps task deletion as function objects: one binds a fixed task to a callback, the other
 * forwards any task to the view model.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

internal class DeleteTaskAction(
    private val onDeleteTask: (Task) -> Unit,
    private val task: Task
) : () -> Unit {
    override fun invoke() = onDeleteTask(task)
}

internal class ViewModelDeleteTaskAction(
    private val viewModel: CollegeViewModel,
) : (Task) -> Unit {
    override fun invoke(task: Task) { viewModel.deleteTask(task) }
}
