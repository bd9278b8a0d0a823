package com.galvilor.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The first item of FolderListContent: the entry for no folder (null).
 */
internal fun FolderListHeader(selectedFolderId: MutableState<Long?>): @Composable LazyItemScope.() -> Unit = {
    NoFolderListItem(selectedFolderId)
}
