/*
 * Fills a LazyColumn with the documents of the selected folder from the collections UI state,
 * drawing each one as a DocumentCard. The card's click, long-click, more and favorite handlers are
 * small action objects that share the docForActions holder and the view model. Rows are keyed by
 * document id, so Compose keeps each row's remembered handlers with its document when the list
 * changes.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import com.galvilor.app.domain.model.Document
import com.galvilor.app.ui.components.DocumentCard

internal class CollectionsLazyListContent(
    private val uiState: State<CollectionsUiState>,
    private val onOpenViewer: (Long) -> Unit,
    private val onOpenDetail: (Long) -> Unit,
    private val docForActions: MutableState<Document?>,
    private val viewModel: CollectionsViewModel,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The document list is read once, when the list scope is built, while folder and view mode
        // are read inside each item so an item recomposition sees their current values.
        val documents = uiState.value.folderDocuments
        // LazyColumn keys must be unique, so two documents with the same id in folderDocuments
        // cause an exception.
        lazyColumn.items(documents, key = { it.id }) { doc ->
            val selectedFolder = uiState.value.selectedFolder
            val viewMode = uiState.value.viewMode
            val onOpenViewerClick =
                remember(onOpenViewer, doc) { OpenViewerAction(onOpenViewer, doc, docForActions) }
            val onOpenDetailClick =
                remember(onOpenDetail, doc) { OpenDetailAction(onOpenDetail, doc, docForActions) }
            val onOpenActionsClick =
                remember(doc) { SelectDocumentForActions(doc, docForActions) }
            DocumentCard(
                document = doc,
                folder = selectedFolder,
                searchQuery = null,
                viewMode = viewMode,
                onClick = onOpenViewerClick,
                onLongClick = onOpenDetailClick,
                onMoreClick = onOpenActionsClick,
                onFavoriteClick = ToggleFavoriteAction(viewModel, doc),
            )
        }
    }
}
