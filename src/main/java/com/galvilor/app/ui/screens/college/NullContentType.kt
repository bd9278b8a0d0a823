package com.galvilor.app.ui.screens.college

/**
 * Every item gets the same null content type.
 */
private object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
