/*
 * Draws the favorite marker for a document, a filled star when it is favorited and an outlined
 * star otherwise.
 */
package com.galvilor.app.ui.screens.viewer

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Document

@Composable
fun FavoriteIcon(doc: Document) {
    // Icon and tint both follow isFavorite: a favorited document gets a fixed blue tint, while
    // others use the theme's onSurfaceVariant color.
    Icon(
        imageVector = if (doc.isFavorite) Icons.Default.Star else Icons.Outlined.StarBorder,
        contentDescription = "Favoritar",
        modifier = Modifier.size(20.dp),
        tint = if (doc.isFavorite) Color(0xFF3B82F6) else MaterialTheme.colorScheme.onSurfaceVariant
    )
}
