/*
 * Fills a lazy list for picking a folder: one header item, then one clickable row per folder in
 * availableFolders. Selection lives in the shared selectedFolderId state. Each row compares its
 * own folder id with that state to choose its highlight, and a click hands the folder and the
 * state to FolderSelectAction. Row colours come from parseHexColor applied to each folder's
 * colorHex.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Folder

/**
 * Implements (LazyListScope) -> Unit, so an instance can serve directly as lazy-list content.
 */
internal class FolderListContent(
    private val availableFolders: List<Folder>,
    private val selectedFolderId: MutableState<Long?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
      // The header comes first, has no key, and gets the same selection state the rows read.
      lazyColumn.item(
        key = null,
        contentType = null,
        content = FolderListHeader(selectedFolderId),
      )
      // Rows are keyed by folder id, so ids in availableFolders must be unique.
      lazyColumn.items(availableFolders.size, { index: Int -> availableFolders[index].id }, { null }, itemContent = { index: Int ->
          val folder: Folder = availableFolders[index]
          val isSelected: Boolean = (selectedFolderId.value == (folder.id))
          val folderColor: Color = parseHexColor(folder.colorHex)
          Surface(
            onClick = remember(folder) { FolderSelectAction(folder, selectedFolderId) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            color =
                (if (isSelected) folderColor else MaterialTheme.colorScheme.surfaceVariant).copy(
                  alpha = (if (isSelected) 0.12f else 0.4f)),
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = BorderStroke(1.5.dp, (if (isSelected) folderColor else Color.Transparent)),
            content = FolderRow(isSelected, folderColor, folder),
          )
        })
    }
  }
