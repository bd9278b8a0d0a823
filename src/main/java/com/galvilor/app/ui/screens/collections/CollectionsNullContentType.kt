/*
 * A content-type lambda that returns null for every item, so all items share one type.
 */
package com.galvilor.app.ui.screens.collections

private object CollectionsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
