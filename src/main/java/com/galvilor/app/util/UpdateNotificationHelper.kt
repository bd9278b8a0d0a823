/*
 * Builds and posts a single update notification for an UpdateInfo, titled with its version and
 * showing its release notes or a fallback line. Tapping it starts the intent from
 * FileExportManager.mainActivityIntent with SHOW_UPDATE_DIALOG set to true. The notification then
 * dismisses itself.
 */
package com.galvilor.app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Posts the "new version" notification; a tap opens MainActivity with SHOW_UPDATE_DIALOG.
 */
object UpdateNotificationHelper {

    private const val CHANNEL_ID = "galvilor_updates"
    /**
     * This fixed id means a later call replaces the posted notification instead of adding a second
     * one. The same number is also the PendingIntent request code.
     */
    private const val NOTIFICATION_ID = 5001

    fun showUpdateNotification(context: Context, info: UpdateInfo) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 on. Creating the channel on every call does not make a
        // duplicate, because it always uses the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Atualizações", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val open = FileExportManager.mainActivityIntent(context).putExtra("SHOW_UPDATE_DIALOG", true)
        // FLAG_UPDATE_CURRENT puts the newest extras into an existing PendingIntent with this
        // request code. FLAG_IMMUTABLE stops the receiver from changing it.
        val tap = PendingIntent.getActivity(
            context, NOTIFICATION_ID, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Blank or empty notes fall back to a fixed prompt. The same text fills both the collapsed
        // line and the expanded BigTextStyle.
        val text = info.releaseNotes.ifBlank { "Toque para atualizar o app." }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentTitle("Nova versão ${info.version} disponível")
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
