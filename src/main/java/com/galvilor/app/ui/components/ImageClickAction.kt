package com.galvilor.app.ui.components

/**
 * Forwards the click unchanged, with no extra state or checks.
 */
internal class ImageClickAction(private val onImageClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onImageClick()
    }
}
