/*
 * Draws the chip for the whole document list, styled by whether the caller has no folder chosen.
 * Selection is owned by the caller. The chip only reads selectedFolderId and reports null through
 * onSelectFolder, so it turns highlighted only after the caller passes null back in. It has no
 * state of its own.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The first tab: every document, selected while no folder is. A click selects no folder (null).
 */
@Composable
internal fun AllDocsTab(
    selectedFolderId: Long?,
    onSelectFolder: (Long?) -> Unit,
    totalAllDocsCount: Int
) {
    // Selected exactly when no folder is chosen. For example, selectedFolderId 5 leaves it
    // unselected with the surfaceVariant background at alpha 0.5.
    val isSelected = selectedFolderId == null
    Surface(
        onClick = { onSelectFolder(null) },
        shape = RoundedCornerShape(20.dp),
        color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        tonalElevation = if (isSelected) 2.dp else 0.dp
    ) {
        Text(
            "📂 Todos ($totalAllDocsCount)",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            style = MaterialTheme.typography.labelLarge,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
        )
    }
}
