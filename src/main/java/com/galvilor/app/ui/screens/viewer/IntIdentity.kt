/*
 * Identity mapping for Int, returning its argument unchanged wherever an (Int) -> Int is needed.
 */
package com.galvilor.app.ui.screens.viewer

object IntIdentity : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
