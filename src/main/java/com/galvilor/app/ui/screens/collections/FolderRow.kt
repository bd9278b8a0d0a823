/*
 * Builds the folder section of the root overview: a title and a horizontal row of folder cards.
 * The cards come from CollectionsFolderRowContent, which gets folderForActions so that a long
 * press can open the screen's folder actions dialog.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Folder

/**
 * The "Pastas" title over a row of folder cards. A card opens its folder; a long press puts it in
 * folderForActions.
 */
@Composable
internal fun FolderRow(
    uiState: State<CollectionsUiState>,
    viewModel: CollectionsViewModel,
    folderForActions: MutableState<Folder?>
) {
    // The title and the row each apply 16 dp of horizontal padding themselves, because the root
    // list gives them none.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            "Pastas",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        // The content lambda adds the folder cards to this LazyRow's scope.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            content = CollectionsFolderRowContent(uiState, viewModel, folderForActions)
        )
    }
}
