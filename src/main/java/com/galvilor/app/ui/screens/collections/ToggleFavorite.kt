/*
 * Flips a document's favorite flag and saves the changed copy through the view model's repository.
 */
package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Document

/**
 * Toggles a document's favorite status.
 */
suspend fun toggleFavorite(viewModel: CollectionsViewModel, document: Document) {
    // Stamps the change time in epoch milliseconds.
    val updated = document.copy(
        isFavorite = !document.isFavorite,
        updatedAt = System.currentTimeMillis()
    )
    viewModel.documentRepository.updateDocument(updated)
}
