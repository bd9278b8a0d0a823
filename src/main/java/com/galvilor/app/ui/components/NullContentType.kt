/*
 * Content-type function that returns null for every item, whatever the item is.
 */
package com.galvilor.app.ui.components

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
