/*
 * Turns each pinch step into a new image height.
 */
package com.galvilor.app.ui.components

import androidx.compose.ui.geometry.Offset
import kotlin.ranges.coerceIn

internal class ZoomResizeGesture(private val image: AttachedImage, private val onResize: (Float) -> Unit) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        // Example: a size of 200 with zoom 1.5 gives 300. A size of 400 with zoom 1.2 gives 480,
        // which is clamped to 420. Pan and rotation are ignored.
        val newHeight = (image.sizeDp * zoom).coerceIn(100f, 420f)
        onResize(newHeight)
    }
}
