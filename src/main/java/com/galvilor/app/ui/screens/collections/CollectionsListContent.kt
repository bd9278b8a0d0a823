/*
 * Fills the collections screen's lazy list: the object acts as a function that receives a
 * LazyListScope and adds items to it in a fixed order. It reads the shared UI state each time it
 * is invoked. A folder row appears first, and only when folders exist and no search is active. A
 * header follows, always. Then comes either an empty-collection placeholder that can launch the
 * file picker, or the documents themselves. In LIST mode each document is its own item; any other
 * mode puts all of them in one grid item.
 */
package com.galvilor.app.ui.screens.collections

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.ViewMode
import com.galvilor.app.ui.components.DocumentCard

internal class CollectionsListContent(
    private val uiState: State<CollectionsUiState>,
    private val viewModel: CollectionsViewModel,
    private val folderForActions: MutableState<Folder?>,
    private val filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val onOpenViewer: (Long) -> Unit,
    private val onOpenDetail: (Long) -> Unit,
    private val docForActions: MutableState<Document?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Folder row
        if (uiState.value.folders.isNotEmpty() && uiState.value.searchQuery.isBlank()) {
            lazyColumn.item {
                FolderRow(uiState, viewModel, folderForActions)
            }
        }

        // Header
        lazyColumn.item {
            CollectionsHeader(uiState)
        }

        // Empty state
        if (uiState.value.allDocuments.isEmpty()) {
            lazyColumn.item {
                EmptyCollection(filePickerLauncher)
            }
        } else {
            // Documents
            when (uiState.value.viewMode) {
                ViewMode.LIST -> {
                    // Keying by id keeps each card's identity when the list reorders, and
                    // LazyColumn requires these keys to be unique.
                    lazyColumn.items(uiState.value.allDocuments, key = { it.id }) { doc ->
                        val docFolder = uiState.value.folders.firstOrNull { it.id == doc.folderId }
                        DocumentCard(
                            document = doc,
                            folder = docFolder,
                            null,
                            viewMode = uiState.value.viewMode,
                            onClick = { onOpenViewer(doc.id) },
                            onLongClick = { onOpenDetail(doc.id) },
                            onMoreClick = { docForActions.value = doc },
                            onFavoriteClick = { viewModel.toggleFavorite(doc) },
                        )
                    }
                }

                else -> {
                    // Other view modes: rendered inside a single item
                    lazyColumn.item {
                        CollectionsGrid(
                            uiState = uiState,
                            onOpenViewer = onOpenViewer,
                            onOpenDetail = onOpenDetail,
                            docForActions = docForActions,
                            viewModel = viewModel
                        )
                    }
                }
            }
        }
    }
}
