/*
 * Builds a folder entry as a composable lambda rather than drawing it directly, so the caller can
 * place it inside its own clickable container. The row always shows a folder icon tinted with
 * folderColor, next to the folder name. Only the name's colour follows isSelected: it switches
 * from onSurface to folderColor. The lambda reads only its three arguments and keeps no state.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Folder

/**
 * A folder's row in FolderListContent, in the folder's colour while selected.
 */
internal fun FolderRow(isSelected: Boolean, folderColor: Color, folder: Folder): @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon takes folderColor whether or not the folder is selected, so it marks the folder
        // even in the unselected state.
        Icon(Icons.Default.Folder, contentDescription = null, tint = folderColor, modifier = Modifier.size(20.dp))
        // The name is always semi-bold, and only its colour shows selection.
        Text(
            text = folder.name,
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.SemiBold,
            color = if (isSelected) folderColor else MaterialTheme.colorScheme.onSurface
        )
    }
}
