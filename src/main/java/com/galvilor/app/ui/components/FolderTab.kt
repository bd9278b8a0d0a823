package com.galvilor.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galvilor.app.domain.model.Folder

/**
 * One folder's tab, drawn by FolderTabItem. A click selects the folder's id; a long press hands the
 * folder to onLongPress.
 */
@Composable
internal fun LazyItemScope.FolderTab(
    folder: Folder,
    selectedFolderId: Long?,
    folderDocCountMap: Map<Long, Int>,
    onSelectFolder: (Long?) -> Unit,
    onLongPress: (Folder) -> Unit
) {
    val folderForActions = remember { mutableStateOf<Folder?>(null) }
    LaunchedEffect(folderForActions.value) {
        folderForActions.value?.let {
            folderForActions.value = null
            onLongPress(it)
        }
    }
    with(FolderTabItem(listOf(folder), selectedFolderId, folderDocCountMap, { onSelectFolder(it.id) }, folderForActions)) {
        Content(0)
    }
}
