/*
 * Renders an inline player for one recording, reading playback from the shared playbackState flow
 * of AudioPlayerManager. Many cards can watch the one manager, and only the card whose path
 * matches shows live progress. The card never starts or pauses audio itself. Its button only calls
 * onPlayRequest, and the display changes once the manager emits a new state.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galvilor.app.util.AudioPlayerManager
import java.util.Locale

/**
 * Play/pause button, progress and "mm:ss / mm:ss" of one recording. The position comes from the
 * manager while it holds this file; otherwise it shows 0 of totalDurationMillis.
 */
@Composable
internal fun AudioPlayerCard(
    filePath: String,
    totalDurationMillis: Long,
    manager: AudioPlayerManager,
    onPlayRequest: () -> Unit
) {
    val playback by manager.playbackState.collectAsState()
    // Ownership is decided by path equality alone. Any card for another file shows a play icon and
    // position 0, even while the manager is playing something.
    val isThisFile = playback.currentFilePath == filePath
    val isPlaying = isThisFile && playback.isPlaying
    // The manager's duration is used only when it belongs to this file and is positive. Otherwise
    // the card falls back to totalDurationMillis, for example when the manager reports 0.
    val duration = if (isThisFile && playback.durationMs > 0) playback.durationMs.toLong() else totalDurationMillis
    val position = if (isThisFile) playback.currentPositionMs.toLong() else 0L
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.08f)
    ) {
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onPlayRequest) {
                Icon(
                    if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                    contentDescription = if (isPlaying) "Pausar" else "Ouvir"
                )
            }
            Column(Modifier.weight(1f).padding(end = 8.dp)) {
                // Guards against a zero duration and clamps the fraction to 0..1. For example,
                // position 30000 of 120000 gives 0.25.
                LinearProgressIndicator(
                    progress = { if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f },
                    modifier = Modifier.fillMaxWidth()
                )
                Text(
                    "${minutesSeconds(position)} / ${minutesSeconds(duration)}",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Minutes are not wrapped at 60. For example, 3,725,000 ms gives 62 minutes and 5 seconds, shown
 * as "62:05".
 */
private fun minutesSeconds(millis: Long): String =
    String.format(Locale.getDefault(), "%02d:%02d", millis / 60_000, millis / 1000 % 60)
