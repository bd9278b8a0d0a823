/*
 * Wraps task editing as function objects: one binds a fixed task to a callback, the other passes a
 * task, possibly null, to the view model.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

internal class EditTaskAction(
    private val onEditTask: (Task) -> Unit,
    private val task: Task
) : () -> Unit {
    override fun invoke() = onEditTask(task)
}

internal class ViewModelEditTaskAction(
    private val viewModel: CollegeViewModel,
) : (Task?) -> Unit {
    override fun invoke(task: Task?) { viewModel.setTaskToEdit(task) }
}
