package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Folder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Puts each emitted folder list into the UI state and refreshes the folder counts.
 */
internal class CollectionsViewModelLoadFoldersAndDocumentsCollector(
    private val viewModel: CollectionsViewModel,
) : FlowCollector<List<Folder>> {
    override suspend fun emit(folders: List<Folder>) {
        // The state takes the new list before the counts are recomputed from that same list,
        // including when it is empty.
        viewModel._uiState.update { it.copy(folders = folders) }
        viewModel.updateFolderCounts(folders)
    }
}
