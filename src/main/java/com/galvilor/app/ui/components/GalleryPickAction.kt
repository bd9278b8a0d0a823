package com.galvilor.app.ui.components

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class GalleryPickAction(
    private val galleryPickerLauncher: ManagedActivityResultLauncher<String, Uri?>
) : () -> Unit {
    override fun invoke() {
        // This filter limits the picker to images. The result is null when the user cancels.
        galleryPickerLauncher.launch("image/*")
    }
}
