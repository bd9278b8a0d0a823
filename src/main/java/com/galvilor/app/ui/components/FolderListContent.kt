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
 * Lays out a header item followed by one selectable row per folder.
 */
internal class FolderListContent(
    private val availableFolders: List<Folder>,
    private val selectedFolderId: MutableState<Long?>,
) : Function1<
    LazyListScope,
    Unit,
  > {
    public override fun invoke(lazyColumn: LazyListScope) {
      lazyColumn.item(
        key = null,
        contentType = null,
        content = FolderListHeader(selectedFolderId),
      )
      var `receiver`: LazyListScope = lazyColumn
      val count: Int = availableFolders.size
      // Rows are keyed by folder id
      val key: (Int) -> Any = { index: Int -> availableFolders.get(index).id }
      val contentType: (Int) -> Any? = { null }
      val folders: List<Folder> = availableFolders
      val state: MutableState<Long?> = selectedFolderId
      // Keys come from folder ids, so ids in availableFolders must be unique.
      `receiver`.items(count, key, contentType, itemContent = { index: Int ->
          val folder: Folder = folders.get(index)
          val isSel: Boolean = (state.value == (folder.id))
          val folderColor: Color = parseHexColor(folder.colorHex)
          Surface(
            onClick = remember(folder) { FolderSelectAction(folder, state) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            color =
                (if (isSel) folderColor else MaterialTheme.colorScheme.surfaceVariant).copy(
                  alpha = (if (isSel) 0.12f else 0.4f)),
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = BorderStroke(1.5.dp, (if (isSel) folderColor else Color.Transparent)),
            content = FolderRow(isSel, folderColor, folder),
          )
        })
    }
  }
