/*
 * Renders a horizontally scrolling row of tabs: a leading all-documents tab, one tab per folder
 * and a trailing add item, plus an action dialog for a long-pressed folder. Selection, creation,
 * rename and delete go to the caller through callbacks. The only state kept here is which folder's
 * dialog is open. A long press stores that folder, which shows the dialog, and choosing rename or
 * delete runs the callback and then clears it.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Folder

/**
 * Per-folder counts are looked up by folder id in folderDocCountMap, and the default empty map is
 * passed unchanged to each FolderTab.
 */
@Composable
fun CategoryTabsBar(
    folders: List<Folder>,
    selectedFolderId: Long?,
    folderDocCountMap: Map<Long, Int> = emptyMap(),
    totalAllDocsCount: Int,
    onSelectFolder: (Long?) -> Unit,
    onAddNewTab: () -> Unit,
    onRenameTab: (Folder) -> Unit,
    onDeleteTab: (Folder) -> Unit,
    modifier: Modifier = Modifier
) {
    // Folder whose rename/delete dialog is currently shown, or null
    var folderForActions by remember { mutableStateOf<Folder?>(null) }

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The all-documents item sits outside the keyed folder list, so it stays first however the
        // folders change.
        item {
            AllDocsTab(
                selectedFolderId = selectedFolderId,
                onSelectFolder = onSelectFolder,
                totalAllDocsCount = totalAllDocsCount
            )
        }
        // Keying by folder id keeps each tab's item identity when folders are added, removed or
        // reordered, and LazyRow requires these ids to be unique.
        items(folders, key = { it.id }) { folder ->
            FolderTab(
                folder = folder,
                selectedFolderId = selectedFolderId,
                folderDocCountMap = folderDocCountMap,
                onSelectFolder = onSelectFolder,
                onLongPress = { folderForActions = it }
            )
        }
        item {
            // The with block makes the AddNewTabItem instance the receiver, so its Content member
            // is called in this scope.
            with(AddNewTabItem(onAddNewTab)) { Content() }
        }
    }

    // The dialog exists only while folderForActions is non-null, and a dismiss request clears it.
    folderForActions?.let { folder ->
        AlertDialog(
            onDismissRequest = { folderForActions = null },
            title = { Text(text = "📁 ${folder.name}", fontWeight = FontWeight.Bold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // The callback gets the folder captured by let before the state is reset.
                    TextButton(
                        onClick = {
                            onRenameTab(folder)
                            folderForActions = null
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) { RenameLabel() }
                    TextButton(
                        onClick = {
                            onDeleteTab(folder)
                            folderForActions = null
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) { DeleteLabel() }
                }
            },
            confirmButton = { ConfirmLabel() },
            dismissButton = {
                TextButton(onClick = { folderForActions = null }) {
                    DismissLabel()
                }
            }
        )
    }
}
