package com.galvilor.app.util

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exports note content as .txt files via FileProvider.
 * Files are written to app cache, then exposed via a FileProvider content URI.
 * Uses full package name for FileProvider authority.
 */
@Singleton
class FileExportManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Export note content as a .txt file in app cache.
     * Returns a FileProvider content URI, or null on failure.
     */
    suspend fun exportNoteAsTxt(title: String, content: String): Uri? =
        withContext(Dispatchers.IO) {
            try {
                // Sanitize title for filename
                val safeTitle = title
                    .replace(Regex("[^a-zA-Z0-9_\\-À-ÿ ]"), "")
                    .take(40)
                    .trim()
                // Keeps only ASCII letters, digits, underscore, hyphen, space and the À-ÿ range,
                // capped at 40 characters. For example, "Conta: luz/agosto" becomes "Nota_Conta
                // luzagosto.txt", and a title left blank falls back to a fixed name.
                val filename = "Nota_${safeTitle.ifBlank { "LembDocs" }}.txt"

                // Write to app cache
                val exportDir = File(context.cacheDir, "exports").apply { mkdirs() }
                val outputFile = File(exportDir, filename)

                // FileWriter truncates any existing file, so exporting the same title again
                // overwrites the previous export. The header uses the raw title, not the sanitized
                // one.
                FileWriter(outputFile).use { writer ->
                    // Header
                    writer.write("# $title\n\n")
                    // Content
                    writer.write("$content\n\n")
                    // Footer
                    writer.write("---\n")
                    val sdf = SimpleDateFormat("dd/MM/yyyy 'às' HH:mm", Locale.getDefault())
                    writer.write("Exportado pelo LembDocs v1.6.5 em ${sdf.format(Date())}\n")
                    writer.write("by Quillmark")
                }

                // Use full package name as FileProvider authority
                val authority = "${context.packageName}.fileprovider"
                // Throws if the provider's configured paths don't cover cache/exports. The catch
                // below turns that into null.
                FileProvider.getUriForFile(context, authority, outputFile)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Dismiss the persistent notification associated with a reminder.
     */
    fun dismissNotification(reminderId: Long) {
        val manager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Must match the id used when posting. toInt() keeps only the low 32 bits, so ids beyond
        // Int range wrap.
        manager.cancel(reminderId.toInt())
    }
}
