/*
 * Shares the document's local file with another app through the system chooser, sending it as a
 * FileProvider content URI in an ACTION_SEND stream.
 */
package com.galvilor.app.ui.screens.viewer

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.galvilor.app.domain.model.Document
import java.io.File

class ShareFileAction(
    private val context: Context,
    private val file: File,
    private val doc: Document
) : () -> Unit {
    override fun invoke() {
        try {
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = doc.mimeType.takeIf { it.isNotBlank() } ?: "*/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // Any exception here or above is swallowed, so a failed share gives the user no
            // feedback.
            context.startActivity(Intent.createChooser(shareIntent, "Compartilhar arquivo"))
        } catch (e: Exception) {}
    }
}
