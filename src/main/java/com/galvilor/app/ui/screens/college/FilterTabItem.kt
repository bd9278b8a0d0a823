/*
 * Renders one filter chip for each index of a lazy list of academic filter tabs, highlights the
 * chip equal to the current filter, and reports taps through the callback. The invoke extension
 * runs in LazyItemScope, so it serves as the item content of a lazy list.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class FilterTabItem(
    private val items: Array<Any?>,
    private val selectedFilter: AcademicFilterTab,
    private val onSelectFilter: (AcademicFilterTab) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Every entry in items must be an AcademicFilterTab, or the cast throws.
        val tab = items[index] as AcademicFilterTab
        // Selection uses equality, so each entry equal to selectedFilter shows as selected.
        val selected = selectedFilter == tab
        // A selected chip gets the primary container color, a white label and a semibold label
        // weight.
        FilterChip(
            selected = selected,
            onClick = { onSelectFilter(tab) },
            label = {
                Text(
                    tab.title,
                    fontSize = 12.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
                )
            },
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                selectedLabelColor = Color.White
            ),
            shape = RoundedCornerShape(10.dp)
        )
    }
}
