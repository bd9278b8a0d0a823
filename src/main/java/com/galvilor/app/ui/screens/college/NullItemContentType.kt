package com.galvilor.app.ui.screens.college

/**
 * Returns null for every item, so all rows share one content type.
 */
object NullItemContentType : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
