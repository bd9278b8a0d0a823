/*
 * Maps a list index to its item's content type using the wrapped function.
 */
package com.galvilor.app.ui.components

class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
