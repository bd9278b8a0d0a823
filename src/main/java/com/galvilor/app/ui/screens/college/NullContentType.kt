/*
 * Content-type function that ignores its item and always returns null.
 */
package com.galvilor.app.ui.screens.college

internal object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
