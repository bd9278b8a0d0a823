package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

class ItemKeyProvider(
    private val key: Function1<Task, Any?>,
    private val items: List<Task>,
) : Function1<Int, Any?> {
    /**
     * The index must lie within items, or items[it] throws IndexOutOfBoundsException.
     */
    override fun invoke(it: Int): Any? {
        return key.invoke(items[it])
    }
}
