/*
 * Wraps the picker launcher as a no-argument callback that opens it for any MIME type.
 */
package com.galvilor.app.ui.screens.collections

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class LaunchFilePicker(private val filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>) :
    () -> Unit {
    override fun invoke() {
        filePickerLauncher.launch(
            arrayOf("*/*")
        )
    }
}
