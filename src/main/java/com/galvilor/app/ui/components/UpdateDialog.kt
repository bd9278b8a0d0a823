/*
 * Shows an update offer with its version and notes, falling back to a generic text when the notes
 * are blank.
 */
package com.galvilor.app.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.galvilor.app.util.UpdateInfo

/**
 * Offers the update. A mandatory update has no "Depois" button; onDismiss decides what a dismiss
 * does.
 */
@Composable
fun UpdateDialog(
    updateInfo: UpdateInfo,
    onInstall: () -> Unit,
    onDismiss: () -> Unit
) {
    // Even when mandatory removes Depois, back or an outside tap still calls onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Nova versão disponível: ${updateInfo.version}") },
        text = { Text(updateInfo.releaseNotes.ifBlank { "Uma nova versão do app está disponível." }) },
        confirmButton = { Button(onClick = onInstall) { Text("Instalar") } },
        dismissButton = if (updateInfo.mandatory) null else ({ TextButton(onClick = onDismiss) { Text("Depois") } })
    )
}
