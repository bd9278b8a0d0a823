/*
 * Shows an average score, rounded to one decimal, as a bold label coloured green at or above 6.0
 * and red below.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun AverageScoreLabel(avgScore: Double?) {
    // Formatting uses the default locale, so the decimal separator may be a comma.
    val text = if (avgScore != null) "Média: %.1f".format(avgScore) else "Sem notas"
    val style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold)
    // Null counts as 0.0, so "Sem notas" shows red.
    val color = Color(if ((avgScore ?: 0.0) >= 6.0) 0xFF10B981 else 0xFFEF4444)
    Text(
        text     = text,
        style    = style,
        color    = color,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
    )
}
