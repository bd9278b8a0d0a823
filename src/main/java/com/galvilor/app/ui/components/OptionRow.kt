/*
 * Lays out one clickable row with an icon before a text label, the whole width acting as the tap
 * target.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** One tappable row of an options dialog: icon and label. */
@Composable
internal fun OptionRow(icon: ImageVector, label: String, onClick: () -> Unit) {
    // Clickable comes before padding, so the 12dp vertical padding is part of the tap area.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // No description: the label beside it already names the row.
        Icon(icon, contentDescription = null)
        Text(label)
    }
}
