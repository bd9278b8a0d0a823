/*
 * Draws a one-line search row: a search icon, then a text field that shows the query held in the
 * shared UI state and passes each edit to the view model through onSearchQueryChange. The field is
 * controlled, since its text is read from uiState on every composition, so typed characters appear
 * only once the view model writes them back into searchQuery and the row recomposes. invoke is
 * composable, so it must be called from another composable.
 */
package com.galvilor.app.ui.screens.notes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class NotesSearchBarContent(
    private val viewModel: NotesViewModel,
    private val uiState: State<NotesUiState>,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = "Buscar",
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.width(10.dp))
            // Weight 1f gives the box all the width left after the icon and spacer. The
            // placeholder and the field are stacked inside it at the top start, so the hint sits
            // under the empty field rather than beside it.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                // Placeholder shown while the query is empty
                if (uiState.value.searchQuery.isEmpty()) {
                    Text(
                        "Buscar anotações...",
                        color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // Both value and the placeholder check read the same searchQuery, so the hint
                // disappears as soon as the state holds any character, even a space.
                BasicTextField(
                    value = uiState.value.searchQuery,
                    onValueChange = viewModel::onSearchQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                )
            }
        }
    }
}
