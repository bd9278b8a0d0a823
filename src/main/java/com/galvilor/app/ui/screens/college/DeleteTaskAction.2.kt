package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

/**
 * Deletes through the view model at once; no confirmation step happens here.
 */
internal class DeleteTaskAction(
    private val viewModel: CollegeViewModel,
) : (Task) -> Unit {
    override fun invoke(task: Task) { viewModel.deleteTask(task) }
}
