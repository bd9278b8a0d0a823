/*
 * Draws the small grey "+ Adicionar" label as a reusable composable, centered inside whichever box
 * supplies the stored scope.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private class AddClassLabel(private val scope: BoxScope) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Text(
            "+ Adicionar",
            color = Color(0xFF64748B), fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
            modifier = with(scope) { Modifier.padding(vertical = 8.dp).align(Alignment.Center) }
        )
    }
}
