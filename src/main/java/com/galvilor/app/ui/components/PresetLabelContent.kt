/*
 * Renders a small bold label for an image size preset. It shows only the first character of the
 * preset's label, and its text color depends on whether the preset is selected.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PresetLabelContent(private val sizePreset: ImageCardSize, private val isSelected: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = sizePreset.label.take(1),
            modifier = Modifier.padding(horizontal = 7.dp, vertical = 3.dp),
            color = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
