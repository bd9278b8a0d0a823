/*
 * Builds a map from folder id to document count, querying the repository once per folder, then
 * stores it in the UI state.
 */
package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Folder
import kotlinx.coroutines.flow.update

/**
 * Updates document counts per folder.
 */
suspend fun updateFolderCounts(
    viewModel: CollectionsViewModel,
    folders: List<Folder>
) {
    val counts = mutableMapOf<Long, Int>()
    folders.forEach { folder ->
        counts[folder.id] = viewModel.folderRepository.getDocumentCountInFolder(folder.id)
    }
    // An empty folder list stores an empty map, replacing any earlier counts.
    viewModel._uiState.update { it.copy(folderDocCountMap = counts) }
}
