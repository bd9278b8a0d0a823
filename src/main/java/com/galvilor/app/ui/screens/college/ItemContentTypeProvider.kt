/*
 * Maps a list index to its task's content type; the Nothing? return type allows only null.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task

class ItemContentTypeProvider(
    private val contentType: (Task) -> Nothing?,
    private val items: List<Task>,
) : (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? {
        return contentType(items[index])
    }
}
