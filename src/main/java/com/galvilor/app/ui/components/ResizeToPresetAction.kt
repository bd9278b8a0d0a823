/*
 * Click action that passes a preset's heightDp to onResize.
 */
package com.galvilor.app.ui.components

internal class ResizeToPresetAction(private val onResize: (Float) -> Unit, private val sizePreset: ImageCardSize) : () -> Unit {
    override fun invoke() {
        onResize(sizePreset.heightDp)
    }
}
