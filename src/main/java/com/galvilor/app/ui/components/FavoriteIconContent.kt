/*
 * Draws a star icon whose shape and tint follow a boolean state. When the state is set, it shows a
 * filled star in a fixed color. Otherwise it shows an outlined star in the theme's
 * onSurfaceVariant color.
 */
package com.galvilor.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class FavoriteIconContent(private val isFavorite: MutableState<Boolean>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading isFavorite.value during composition makes the icon recompose whenever that state
        // changes.
        Icon(
            imageVector = if (isFavorite.value) Icons.Default.Star else Icons.Outlined.StarOutline,
            contentDescription = "Favorito",
            tint = if (isFavorite.value) Color(0xFFF59E0B) else MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
