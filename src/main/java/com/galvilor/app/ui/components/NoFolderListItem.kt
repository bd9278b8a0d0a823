/*
 * Renders the "no folder" entry of a lazy list as a clickable card tied to a nullable
 * selected-folder id state. A null id means this root entry is selected. Clicking the card writes
 * null back into that state. Container color, border, icon tint and label color all switch on that
 * one check, so the entry's look follows the state.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.NoFolderListItem(
    selectedFolderId: MutableState<Long?>,
) {
    // Reading the state here makes this item recompose whenever the selection changes.
    val isRootSelected = selectedFolderId.value == null
    val containerShape = RoundedCornerShape(14.dp)
    val primaryColor = MaterialTheme.colorScheme.primary

    // The border keeps its 1.5dp width in both states and only turns transparent when unselected,
    // so the card does not change size on selection.
    Surface(
        // Selecting the root entry clears the chosen folder
        onClick = remember { { selectedFolderId.value = null } },
        modifier = Modifier.fillMaxWidth(),
        shape = containerShape,
        color = if (isRootSelected) {
            // When selected, the container uses the primary color at 12% alpha; otherwise it uses
            // the surface variant at 40%.
            primaryColor.copy(alpha = 0.12f)
        } else {
            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
        },
        border = BorderStroke(
            width = 1.5.dp,
            color = if (isRootSelected) primaryColor else Color.Transparent,
        ),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null content description leaves the icon unannounced; the label text beside it
            // carries the meaning.
            Icon(
                imageVector = Icons.Default.Bookmark,
                contentDescription = null,
                tint = if (isRootSelected) primaryColor else MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.size(20.dp),
            )
            Text(
                text = "Без папки",
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
                color = if (isRootSelected) primaryColor else MaterialTheme.colorScheme.onSurface,
            )
        }
    }
}
