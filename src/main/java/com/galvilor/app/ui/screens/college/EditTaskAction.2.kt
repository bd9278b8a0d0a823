package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

/**
 * Null is forwarded unchanged to setTaskToEdit, so nullable callers need no check.
 */
internal class EditTaskAction(
    private val viewModel: CollegeViewModel,
) : (Task?) -> Unit {
    override fun invoke(task: Task?) { viewModel.setTaskToEdit(task) }
}
