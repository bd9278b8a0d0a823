/*
 * Shows a star icon that reflects a document's favorite flag: filled with a fixed colour when it
 * is a favorite, and outlined with the theme's onSurfaceVariant tint otherwise.
 */
package com.galvilor.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.galvilor.app.domain.model.Document

internal class FavoriteIcon(
    private val document: Document
) {
    @Composable
    fun Content() {
        Icon(
            imageVector = if (document.isFavorite) Icons.Default.Star else Icons.Outlined.StarBorder,
            contentDescription = "Favorito",
            tint = if (document.isFavorite) {
                // Fixed colour rather than a theme colour, so it does not change between colour
                // schemes.
                Color(0xFF3B82F6)
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }
        )
    }
}
