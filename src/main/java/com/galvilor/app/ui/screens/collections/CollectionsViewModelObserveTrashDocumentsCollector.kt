package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Document
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Puts each emitted trash document list into the UI state.
 */
internal class CollectionsViewModelObserveTrashDocumentsCollector(
    private val viewModel: CollectionsViewModel,
) : FlowCollector<List<Document>> {
    override suspend fun emit(trashDocuments: List<Document>) {
        // Each emission replaces the whole trash list, and an empty list clears it.
        viewModel._uiState.update { it.copy(trashDocuments = trashDocuments) }
    }
}
