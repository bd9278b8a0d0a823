/*
 * Walks the user through three permission pages, one at a time, with pageIndex as the only state.
 * onboardingPages and the permissions list are matched by position, so index 0 is notifications, 1
 * camera and 2 microphone. Each press of the main button either launches a request, whose result
 * callback advances, or advances straight away when the page has no permission to ask for.
 */
package com.galvilor.app.ui.components

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.galvilor.app.ui.screens.onboarding.OnboardingPage

/**
 * The order must stay aligned with the permissions list below, since both are read with the same
 * pageIndex.
 */
private val onboardingPages = listOf(
    OnboardingPage("Notificações", "Para avisar dos lembretes de leitura, das aulas e do fim do pomodoro.", Icons.Default.Notifications, Color(0xFFA855F7)),
    OnboardingPage("Câmera", "Para digitalizar documentos e anexar fotos às anotações.", Icons.Default.CameraAlt, Color(0xFF3B82F6)),
    OnboardingPage("Microfone", "Para gravar anotações de voz.", Icons.Default.Mic, Color(0xFF10B981))
)

/**
 * First-launch pages that explain and ask for each permission. "Permitir" asks for the page's
 * permission and moves on; the last page finishes; "Pular" skips the rest.
 */
@Composable
fun PermissionsOnboardingModal(
    onFinished: () -> Unit,
    onSkip: () -> Unit
) {
    var pageIndex by remember { mutableIntStateOf(0) }
    // On the last page this calls onFinished instead of incrementing, so pageIndex never goes past
    // lastIndex.
    val next = {
        if (pageIndex == onboardingPages.lastIndex) onFinished() else pageIndex++
    }
    // Granted or denied, the result is ignored and the flow moves on.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { next() }
    // POST_NOTIFICATIONS is requested only from API 33 (Tiramisu); on older systems the slot is
    // null and page 0 just advances.
    val permissions = listOf(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else null,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    val page = onboardingPages[pageIndex]
    // Tapping outside or pressing back counts as skipping.
    Dialog(onDismissRequest = onSkip) {
        Surface(shape = RoundedCornerShape(24.dp), color = MaterialTheme.colorScheme.surface) {
            Column(
                Modifier.padding(24.dp).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Icon(page.icon, contentDescription = null, tint = page.iconColor, modifier = Modifier.size(56.dp))
                Text(page.title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(page.description, textAlign = TextAlign.Center, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // One-based counter, for example 2 de 3 on the camera page.
                Text("${pageIndex + 1} de ${onboardingPages.size}", style = MaterialTheme.typography.labelMedium)
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    TextButton(onClick = onSkip) { Text("Pular") }
                    // Trace on API 32: page 0 holds null, so next() moves to page 1, and pages 1
                    // and 2 launch requests. On the last page, Concluir still asks for the
                    // microphone and finishes from the callback.
                    Button(onClick = { permissions[pageIndex]?.let { launcher.launch(it) } ?: next() }) {
                        Text(if (pageIndex == onboardingPages.lastIndex) "Concluir" else "Permitir")
                    }
                }
            }
        }
    }
}
