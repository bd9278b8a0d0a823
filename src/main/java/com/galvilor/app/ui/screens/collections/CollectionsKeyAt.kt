/*
 * Turns an index into a key by applying key to items[index].
 */
package com.galvilor.app.ui.screens.collections

private class CollectionsKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
