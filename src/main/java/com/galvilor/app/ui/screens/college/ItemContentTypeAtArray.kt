/*
 * Maps an index to the content type of the item at that index, reading from an array.
 */
package com.galvilor.app.ui.screens.college

internal class ItemContentTypeAtArray(
    private val contentType: (Any?) -> Any?,
    private val items: Array<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
