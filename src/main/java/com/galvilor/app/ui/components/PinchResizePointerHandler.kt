/*
 * Installs a transform-gesture detector and passes every pinch step to ZoomResizeGesture, which
 * turns the zoom into a new image height.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PinchResizePointerHandler(private val image: AttachedImage, private val onResize: (Float) -> Unit) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTransformGestures(onGesture = ZoomResizeGesture(image, onResize))
    }
}
