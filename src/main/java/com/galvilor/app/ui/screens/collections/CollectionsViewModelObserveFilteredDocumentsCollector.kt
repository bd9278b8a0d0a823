package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Document
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Puts each emitted filtered document list into the UI state and re-selects the current folder, if any.
 */
internal class CollectionsViewModelObserveFilteredDocumentsCollector(
    private val viewModel: CollectionsViewModel,
) : FlowCollector<List<Document>> {
    override suspend fun emit(filtered: List<Document>) {
        viewModel._uiState.update { it.copy(allDocuments = filtered) }
        // Read after allDocuments is replaced, so re-selecting works from the new state. Nothing
        // happens when no folder is selected.
        val selected = viewModel._uiState.value.selectedFolder
        if (selected != null) {
            viewModel.selectFolder(selected)
        }
    }
}
