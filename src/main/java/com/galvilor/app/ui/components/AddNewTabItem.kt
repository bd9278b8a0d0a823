/*
 * Renders a compact outlined pill button, used as an item in a lazy list, that calls the supplied
 * callback when tapped; the button shows a small plus icon followed by a text label.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds only the click callback, which the button receives directly as its onClick, so every tap
 * invokes it with no state of its own.
 */
internal class AddNewTabItem(
    private val onAddNewTab: () -> Unit
) {
    /**
     * Declared on LazyItemScope so it is called from inside a lazy list item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Botón "Nueva pestaña"
        OutlinedButton(
            onClick = onAddNewTab,
            modifier = Modifier.height(36.dp),
            shape = RoundedCornerShape(20.dp),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
        ) {
            // The 16dp icon fits the 36dp button: 36 minus 2 × 6dp vertical padding leaves 24dp
            // for content.
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "Nueva pestaña",
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text("Nueva pestaña", style = MaterialTheme.typography.labelMedium)
        }
    }
}
