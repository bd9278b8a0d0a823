/*
 * Flips a note's favorite flag and saves the change.
 */
package com.galvilor.app.ui.screens.home

import com.galvilor.app.domain.model.Note

internal suspend fun HomeViewModel.toggleFavoriteNote(note: Note) {
    // Saves a copy, so the note passed in keeps its old flag and timestamp.
    noteRepository.updateNote(
        note.copy(
            isFavorite = !note.isFavorite,
            updatedAt = System.currentTimeMillis()
        )
    )
}
