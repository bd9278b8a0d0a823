/*
 * Emits one folder card per folder in the shared collections UI state when applied to a
 * LazyListScope. Taps call the view model's selectFolder, and long presses store the folder in
 * folderForActions for the caller to act on.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galvilor.app.domain.model.Folder

internal class CollectionsFolderRowContent(
    private val uiState: State<CollectionsUiState>,
    private val viewModel: CollectionsViewModel,
    private val folderForActions: MutableState<Folder?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            val folders = uiState.value.folders
            items(
                count = folders.size,
                key = { index ->
                    folders[index].id
                },
                contentType = {
                    null
                }
            ) { index ->
                val folder = folders[index]
                // A count in folderDocCountMap takes priority; if the map has no entry for this
                // id, the folder's own documentCount is shown.
                val docCount = uiState.value.folderDocCountMap[folder.id] ?: folder.documentCount
                // The long-click lambda is remembered per folder, so it stays the same object
                // across recompositions until the folder changes.
                FolderCardItem(
                    folder = folder,
                    documentCount = docCount,
                    onClick = { viewModel.selectFolder(folder) },
                    onLongClick = remember(folder) { { folderForActions.value = folder } }
                )
            }
        }
    }
}
