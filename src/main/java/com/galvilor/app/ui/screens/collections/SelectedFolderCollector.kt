/*
 * Feeds each document list that a flow emits into the view model's shared UI state, as its folder
 * documents.
 */
package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Document
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects document list from reactive Flow updates.
 */
private class SelectedFolderCollector(
    private val viewModel: CollectionsViewModel
) : FlowCollector<List<Document>> {
    override suspend fun emit(docs: List<Document>) {
        // update swaps the state atomically, so every other state field keeps its current value.
        viewModel._uiState.update { it.copy(folderDocuments = docs) }
    }
}
