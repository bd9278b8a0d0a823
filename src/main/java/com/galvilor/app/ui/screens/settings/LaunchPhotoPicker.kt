/*
 * Callable that opens the system content picker through the supplied launcher, filtered to any
 * image MIME type.
 */
package com.galvilor.app.ui.screens.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class LaunchPhotoPicker(private val photoPickerLauncher: ManagedActivityResultLauncher<String, Uri?>) : () -> Unit {
    override fun invoke() {
        this.photoPickerLauncher.launch("image/*")
    }
}
