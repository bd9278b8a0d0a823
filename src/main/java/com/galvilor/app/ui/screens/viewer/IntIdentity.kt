package com.galvilor.app.ui.screens.viewer

/**
 * Returns its argument unchanged; one stateless instance serves every caller.
 */
object IntIdentity : (Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
