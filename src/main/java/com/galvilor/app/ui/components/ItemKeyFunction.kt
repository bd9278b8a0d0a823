/*
 * Maps a list index to its item's key using the wrapped key function.
 */
package com.galvilor.app.ui.components

class ItemKeyFunction(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
