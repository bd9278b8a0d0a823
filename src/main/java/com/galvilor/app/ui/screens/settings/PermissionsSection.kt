/*
 * Renders a status row for the camera, microphone and notification permissions from flags the
 * caller supplies, a files row fixed as granted, and faint dividers between the rows. It then adds
 * a button that opens this app's page in the system settings, where the user can change these
 * grants. Nothing here checks the grants itself. The rows change only when the caller recomposes
 * this section with new flag values.
 */
package com.galvilor.app.ui.screens.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.PermissionsSection(
    isCameraGranted: Boolean,
    isMicGranted: Boolean,
    isNotificationGranted: Boolean,
    context: Context
) {
    // The rows stack in this inner Column, so their order is the fixed order written below.
    Column {
        PermissionStatusItem(
            icon = Icons.Default.CameraAlt,
            label = "Câmera (Scanner de Documentos)",
            isGranted = isCameraGranted
        )
        // Outline colour at 20% alpha keeps each divider light. All four dividers use this same
        // colour.
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f))
        
        PermissionStatusItem(
            icon = Icons.Default.Mic,
            label = "Microfone (Gravação & Voz)",
            isGranted = isMicGranted
        )
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f))
        
        PermissionStatusItem(
            icon = Icons.Default.Notifications,
            label = "Notificações & Lembretes",
            isGranted = isNotificationGranted
        )
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f))
        
        // Files access is always shown as granted
        PermissionStatusItem(
            icon = Icons.Default.Folder,
            label = "Arquivos & Documentos",
            isGranted = true
        )
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f))
        
        TextButton(
            onClick = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // Uri.fromParts builds a "package:" URI from the scheme, this app's package
                    // name and no fragment. The application-details settings action reads this URI
                    // to pick which app's page to show.
                    data = Uri.fromParts("package", context.packageName, null)
                }
                context.startActivity(intent)
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)
        ) {
            // The label copies only the font size and weight from bodyMedium and uses the
            // onSurfaceVariant colour, so the button text looks muted.
            Text("Editar Configurações de Sistema", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = MaterialTheme.typography.bodyMedium.fontSize, fontWeight = MaterialTheme.typography.bodyMedium.fontWeight)
        }
    }
}
