package com.galvilor.app.ui.screens.favorites

import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.ViewMode

/**
 * The favourite documents (not in the trash) and how the grid shows them.
 */
data class FavoritesUiState(
    val favoriteDocuments: List<Document> = emptyList(),
    val viewMode: ViewMode = ViewMode.GRID
)
