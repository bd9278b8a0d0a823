/*
 * Returns null for any item, fitting the content-type parameter ItemContentTypeProvider takes.
 */
package com.galvilor.app.ui.screens.college

object NullItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
