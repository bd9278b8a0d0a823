/*
 * Closes the photo preview by resetting the shared URI state to null when invoked.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class ClearPreviewPhotoUri(private val previewPhotoUriState: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        previewPhotoUriState.value = null
    }
}
