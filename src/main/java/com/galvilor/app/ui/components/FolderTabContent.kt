/*
 * Draws a folder tab's label and document count. Long presses are detected by hand in a
 * pointer-input loop rather than through a clickable. A long press writes the folder into the
 * shared folderForActions state. FolderTab watches that state in a LaunchedEffect, clears it back
 * to null and hands the folder to its onLongPress. The tab itself only ever sets the value, never
 * resets it.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Folder

/**
 * Icon, name and document count of a folder tab. A long press puts the folder in folderForActions;
 * the press is only watched, not consumed, so a tap still reaches the tab around it.
 */
@Composable
internal fun FolderTabContent(
    folder: Folder,
    isSelected: Boolean,
    docCount: Int,
    folderForActions: MutableState<Folder?>
) {
    val contentColor = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
    Row(
        modifier = Modifier
            .pointerInput(folder) {
                awaitEachGesture {
                    // requireUnconsumed = false lets this loop see the press even when an
                    // enclosing handler has already consumed the down event.
                    awaitFirstDown(requireUnconsumed = false)
                    // The block returns true if the finger lifts, or the gesture is cancelled,
                    // before the long-press timeout. It returns null if the timeout expires first.
                    // Only null counts as a long press.
                    val released = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                        waitForUpOrCancellation()
                        true
                    }
                    // Fires as soon as the timeout passes, while the finger is still down, rather
                    // than on release.
                    if (released == null) folderForActions.value = folder
                }
            }
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "${folder.icon} ${folder.name}",
            style = MaterialTheme.typography.labelLarge,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            color = contentColor
        )
        // The count uses the content colour with alpha set to 0.7, so it reads lighter than the
        // name beside it.
        Text("$docCount", style = MaterialTheme.typography.labelSmall, color = contentColor.copy(alpha = 0.7f))
    }
}
