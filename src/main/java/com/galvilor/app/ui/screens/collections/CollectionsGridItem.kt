/*
 * Renders all documents from the collections UI state as a two-column grid of cards inside one
 * item of an outer lazy list. Each card sends a tap to the viewer and a long press to the detail
 * screen. The more button writes the card's document into the shared docForActions state, and the
 * favorite button calls the view model.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Document
import com.galvilor.app.ui.components.DocumentCard

internal class CollectionsGridItem(
    private val uiState: State<CollectionsUiState>,
    private val onOpenViewer: (Long) -> Unit,
    private val onOpenDetail: (Long) -> Unit,
    private val docForActions: androidx.compose.runtime.MutableState<Document?>,
    private val viewModel: CollectionsViewModel,
) : @Composable (androidx.compose.foundation.lazy.LazyItemScope) -> Unit {
    @Composable override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope) { androidx.compose.foundation.lazy.grid.LazyVerticalGrid(
        columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth().heightIn(max = 2000.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Keys are document ids, so they must be unique within allDocuments. The folder is null
        // when no folder's id matches doc.folderId.
        items(uiState.value.allDocuments, key = { it.id }) { doc ->
            DocumentCard(
                document = doc,
                folder = uiState.value.folders.find { it.id == doc.folderId },
                null,
                viewMode = uiState.value.viewMode,
                onClick = { onOpenViewer(doc.id) },
                onLongClick = { onOpenDetail(doc.id) },
                onMoreClick = { docForActions.value = doc },
                onFavoriteClick = { viewModel.toggleFavorite(doc) },
            )
        }
    }
}}
