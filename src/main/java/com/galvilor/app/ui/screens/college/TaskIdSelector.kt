/*
 * Key function giving each task's id, fitting ItemKeyProvider's key parameter.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

internal object TaskIdSelector : (Task) -> Any? {
    override fun invoke(task: Task): Any? {
        return task.id
    }
}
