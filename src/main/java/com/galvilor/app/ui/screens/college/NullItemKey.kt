/*
 * Key function that returns null for every item, whatever its type.
 */
package com.galvilor.app.ui.screens.college

private object NullItemKey : (Any) -> Nothing? {
    override fun invoke(item: Any) = null
}
