/*
 * Draws one folder chip in a lazy list, taking the folder by index from the list given at
 * construction. Selection, document counts and the shared actions state come from the constructor,
 * and the chip body is drawn by FolderTabContent, which receives that same folderForActions state.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import com.galvilor.app.domain.model.Folder

class FolderTabItem(
    private val items: List<Folder>,
    private val selectedFolderId: Long?,
    private val folderDocCountMap: Map<Long, Int>,
    private val onSelectFolder: (Folder) -> Unit,
    private val folderForActions: MutableState<Folder?>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws if index is outside items.
        val folder = items[index]
        // The null check stops a null selection from ever highlighting a chip.
        val isSelected = selectedFolderId != null && selectedFolderId == folder.id
        // A count in the map wins; for example, the map {3 to 7} gives 7 for folder 3, while other
        // folders fall back to documentCount.
        val docCount = folderDocCountMap[folder.id] ?: folder.documentCount
        // Remembered per callback and folder, so the Surface keeps the same lambda across
        // recompositions until either one changes.
        val onClick = remember(onSelectFolder, folder) { { onSelectFolder(folder) } }
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(20.dp),
            color = if (isSelected) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            },
            tonalElevation = if (isSelected) 2.dp else 0.dp,
        ) {
            FolderTabContent(
                folder = folder,
                isSelected = isSelected,
                docCount = docCount,
                folderForActions = folderForActions,
            )
        }
    }
}
