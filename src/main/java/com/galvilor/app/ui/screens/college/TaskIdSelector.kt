package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

/**
 * Keys rows by task id, so row state follows its task when the list reorders.
 */
internal object TaskIdSelector : Function1<Task, Any?> {
    override fun invoke(it: Task): Any? {
        return it.id
    }
}
