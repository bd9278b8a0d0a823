/*
 * Fills a lazy grid with one card per favorite document, sending taps to the viewer callback, long
 * presses and the more button to the detail callback, and favorite toggles to the view model.
 */
package com.galvilor.app.ui.screens.favorites

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.State
import com.galvilor.app.ui.components.DocumentCard

fun LazyGridScope.favoritesGridContent(
    uiState: State<FavoritesUiState>,
    onOpenViewer: (Long) -> Unit,
    onOpenDetail: (Long) -> Unit,
    viewModel: FavoritesViewModel,
) {
    // Keyed by document id so each item's grid state stays with its document when the list
    // changes; ids must be unique, because Compose lazy grids throw on duplicate keys.
    items(uiState.value.favoriteDocuments, key = { it.id }) { doc ->
        DocumentCard(
            document = doc,
            searchQuery = null,
            viewMode = uiState.value.viewMode,
            onClick = { onOpenViewer(doc.id) },
            onLongClick = { onOpenDetail(doc.id) },
            onMoreClick = { onOpenDetail(doc.id) },
            onFavoriteClick = { viewModel.toggleFavorite(doc) },
        )
    }
}
