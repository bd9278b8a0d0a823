/*
 * Identity mapping for page indices, so no offset is applied.
 */
package com.galvilor.app.ui.screens.viewer

object PageIndexIdentity : (Int) -> Int {
    override fun invoke(index: Int) = index
}
