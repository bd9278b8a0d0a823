package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

class ItemKeyProvider(
    private val key: (Task) -> Any?,
    private val items: List<Task>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or items[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
