/*
 * Maps a list index to its item's content type by applying the given lambda.
 */
package com.galvilor.app.ui.screens.collections

private class CollectionsContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
