/*
 * Builds the title row over a document list. The name and the count both come from the open folder
 * when there is one, and from all documents otherwise.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The open folder's name, or "Todos os arquivos", and how many documents are listed. */
@Composable
internal fun CollectionsHeader(uiState: State<CollectionsUiState>) {
    val folder = uiState.value.selectedFolder
    // The count is the size of the list being shown: folderDocuments while a folder is open,
    // allDocuments otherwise.
    val count = if (folder != null) uiState.value.folderDocuments.size else uiState.value.allDocuments.size
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the spare width, which pushes the count to the right
        // edge.
        Text(
            folder?.let { "📁 ${it.name}" } ?: "Todos os arquivos",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        Text("$count itens", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
