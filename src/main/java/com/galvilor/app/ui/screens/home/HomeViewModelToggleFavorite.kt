/*
 * Flips a document's favorite flag and saves the change.
 */
package com.galvilor.app.ui.screens.home

import com.galvilor.app.domain.model.Document

internal suspend fun HomeViewModel.toggleFavoriteDocument(document: Document) {
    // Saves a copy with the flag inverted and updatedAt set to the current time in milliseconds.
    documentRepository.updateDocument(
        document.copy(
            isFavorite = !document.isFavorite,
            updatedAt = System.currentTimeMillis()
        )
    )
}
