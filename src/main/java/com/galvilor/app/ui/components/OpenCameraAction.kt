/*
 * Creates a timestamped JPEG file in the cache directory, turns it into a content Uri through the
 * app's FileProvider authority, stores that Uri in tempCameraUri and then launches the camera with
 * it. Any exception on this path becomes a short toast instead.
 */
package com.galvilor.app.ui.components

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File

internal class OpenCameraAction(
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val tempCameraUri: MutableState<Uri?>
) : () -> Unit {
    override fun invoke() {
        try {
            val photoFile = File(context.cacheDir, "nota_foto_${System.currentTimeMillis()}.jpg")
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                photoFile
            )
            // This is set before launch because the launcher's result is only a Boolean, so the
            // write location must already be held elsewhere.
            tempCameraUri.value = uri
            cameraLauncher.launch(uri)
        } catch (e: Exception) {
            Toast.makeText(context, "Erro ao abrir câmera: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
