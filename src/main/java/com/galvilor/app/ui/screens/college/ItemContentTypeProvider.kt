package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

class ItemContentTypeProvider(
    private val contentType: Function1<Task, Nothing?>,
    private val items: List<Task>,
) : Function1<Int, Nothing?> {
    /**
     * Looks up the task at this index, which must lie within items, or the lookup throws.
     */
    override fun invoke(it: Int): Nothing? {
        return contentType.invoke(items[it])
    }
}
