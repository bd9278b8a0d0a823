/*
 * Emits the trash section of the collections list when applied to a LazyListScope: first a banner
 * item, then one card per trashed document from the shared UI state. Each card shows how many days
 * are left in the trash period.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.concurrent.TimeUnit

internal class CollectionsTrashContent(
    private val uiState: State<CollectionsUiState>,
    private val viewModel: CollectionsViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item { trashBanner() }
            val trashDocuments = uiState.value.trashDocuments
            // Keys come from trashItemKey, so each row keeps its identity when the list changes.
            items(
                count = trashDocuments.size,
                key = { index -> trashItemKey(trashDocuments[index]) },
                contentType = {
                    null
                }
            ) { index ->
                val doc = trashDocuments[index]
                // Falls back to updatedAt when deletedAt is null. Days are truncated toward zero,
                // so a document deleted 12.9 days ago gives 30 - 12 = 18. A document deleted 45
                // days ago gives -15, which is raised to 0.
                val deletedAt = doc.deletedAt ?: doc.updatedAt
                // Days remaining of the 30-day trash period
                val daysLeft = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - deletedAt)
                    .let { 30 - it }.coerceAtLeast(0)
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                ) {
                    trashCardContent(doc, daysLeft, viewModel)
                }
            }
        }
    }
}
