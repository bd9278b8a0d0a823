/*
 * Callback that opens the add-task modal, passing along the task status it was invoked with.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.TaskStatus

internal class AddTaskInStatusAction(
    private val viewModel: CollegeViewModel,
) : (TaskStatus) -> Unit {
    override fun invoke(status: TaskStatus) { viewModel.setShowAddTaskModal(true, status) }
}
