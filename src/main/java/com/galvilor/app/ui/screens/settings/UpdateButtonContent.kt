/*
 * Draws the inside of the manual update-check button. While a check is running it shows a spinner
 * and a short progress label; otherwise it shows a refresh icon and a bold label. Because it reads
 * the state value during composition, it switches content when the view model toggles
 * isCheckingUpdates.
 */
package com.galvilor.app.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.UpdateButtonContent(
    uiState: State<SettingsUiState>
) {
    if (uiState.value.isCheckingUpdates) {
        // The 18 dp size and 8 dp gap match the icon branch, so the leading element lines up the
        // same way in both states.
        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
        Text(
            text = "Verificando...",
            fontSize = 13.sp
        )
    } else {
        Icon(Icons.Default.Refresh, null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(
            text = "Verificar Atualizações Agora",
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
