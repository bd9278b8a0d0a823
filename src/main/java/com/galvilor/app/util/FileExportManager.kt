package com.galvilor.app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.galvilor.app.MainActivity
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

                // Throws if the provider's configured paths don't cover cache/exports. The catch
                // below turns that into null.
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", outputFile)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Posts a reminder's notification under id reminderId.toInt(), the id dismissNotification
     * cancels. A tap opens MainActivity, on the document when the reminder has one.
     */
    fun showNotification(reminderId: Long, title: String, description: String, documentId: Long?) {
        val open = mainActivityIntent(context)
        documentId?.let { open.putExtra("OPEN_DOCUMENT_ID", it) }
        postNotification(null, reminderId, title, description, open)
    }

    /**
     * Posts on the reminders channel under (tag, id.toInt()); a tap starts [open].
     */
    internal fun postNotification(tag: String?, id: Long, title: String, text: String, open: Intent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_REMINDERS, "Lembretes", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // The action carries the tag, so a class and a reminder of the same id keep their own tap.
        open.action = "com.galvilor.app.action.OPEN_${tag ?: "reminder"}"
        val tap = PendingIntent.getActivity(
            context, id.toInt(), open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_REMINDERS)
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        manager.notify(tag, id.toInt(), notification)
    }

    /**
     * Dismisses the notification posted for a reminder.
     */
    fun dismissNotification(reminderId: Long) {
        val manager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Must match the id used when posting. toInt() keeps only the low 32 bits, so ids beyond
        // Int range wrap.
        manager.cancel(reminderId.toInt())
    }

    companion object {
        const val CHANNEL_REMINDERS = "galvilor_reminders"

        fun mainActivityIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
