/*
 * Draws a row of two icon buttons, reset and play/pause, coloured from the theme in selectedTheme.
 * Clicks go straight to the given callbacks, and the row keeps no state of its own. isRunning is
 * fixed when the object is built, so showing a changed play state needs a new instance. Reading
 * selectedTheme.value during composition makes the row recompose when the theme changes.
 */
package com.galvilor.app.ui.screens.pomodoro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

internal class DeskClockControlsRow(
    private val onReset: () -> Unit,
    private val onTogglePlay: () -> Unit,
    private val selectedTheme: MutableState<DeskClockVisualTheme>,
    private val isRunning: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onReset,
                modifier = Modifier.size(42.dp),
                content = { Icon(Icons.Default.RestartAlt, "Reset") }
            )

            // The play button is larger than reset (54dp against 42dp). It is clipped to a circle
            // before the background is drawn, so the primary colour fills a round shape.
            IconButton(
                onClick = onTogglePlay,
                modifier = Modifier.size(54.dp).clip(CircleShape).background(selectedTheme.value.primaryColor),
                content = {
                    Icon(
                        imageVector = if (isRunning) Icons.Default.Pause else Icons.Default.PlayArrow,
                        contentDescription = "Play/Pause",
                        modifier = Modifier.size(28.dp),
                        tint = selectedTheme.value.cardBackground
                    )
                }
            )
        }
    }
}
