/*
 * Key function that uses each task's id as its key.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

private object TaskIdKey : (Task) -> Any? {
    override fun invoke(task: Task) = task.id
}
