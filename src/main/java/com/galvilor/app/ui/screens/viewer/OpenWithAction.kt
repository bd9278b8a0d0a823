/*
 * Opens the document's local file in another app chosen through the system chooser, exposing it as
 * a FileProvider content URI with read access granted.
 */
package com.galvilor.app.ui.screens.viewer

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.galvilor.app.domain.model.Document
import java.io.File

class OpenWithAction(
    private val context: Context,
    private val file: File,
    private val viewModel: ViewerViewModel,
    private val doc: Document
) : () -> Unit {
    override fun invoke() {
        try {
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                val mime = doc.mimeType.takeIf { it.isNotBlank() } ?: "*/*"
                setDataAndType(uri, mime)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, "Abrir com..."))
        } catch (e: Exception) {
            // Any failure, such as a file outside the provider's configured paths, only dismisses
            // the current user message.
            viewModel.dismissUserMessage()
        }
    }
}
