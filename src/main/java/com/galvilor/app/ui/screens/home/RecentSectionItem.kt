/*
 * Renders the home screen's recent section: a header row, then either an empty tinted card or up
 * to five rows for recent documents and notes. The class holds navigation callbacks, a State of
 * HomeUiState that Content reads while composing, and a MutableState that the rows write to when
 * their more action is tapped. The enclosing screen can observe that state to show a menu for the
 * chosen item.
 */
package com.galvilor.app.ui.screens.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * selectedItemForMenu is only written here, and only by the more actions of the rows.
 */
internal class RecentSectionItem(
    private val onNavigateToCollections: () -> Unit,
    private val uiState: State<HomeUiState>,
    private val onNavigateToViewer: (Long) -> Unit,
    private val onNavigateToNotes: () -> Unit,
    private val selectedItemForMenu: MutableState<RecentItem?>,
) {
    @Composable
    internal fun Content(scope: LazyItemScope) {
        Column(Modifier.padding(horizontal = 20.dp, vertical = 0.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Recentes", style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp),
                    fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onBackground
                )
                // The link calls onNavigateToCollections whether the list is empty or not.
                Text(
                    "Ver todos", style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.clickable { onNavigateToCollections() },
                )
            }
            Spacer(Modifier.height(10.dp))
            // Reading uiState.value during composition subscribes this content, so it recomposes
            // when the state's recent items change.
            if (uiState.value.recentItems.isEmpty()) {
                // When there are no recent items, a full-width rounded card with a faint border is
                // drawn in place of the rows, with no content inside.
                Surface(
                    modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)),
                ) {}
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only the five most recent entries are shown here
                    uiState.value.recentItems.take(5).forEach { item ->
                        when (item) {
                            is RecentItem.DocItem -> {
                                val doc = item.document
                                // The remember keys on the callback and the item, so RecentDocRow
                                // gets the same lambda instance across recompositions until either
                                // changes; the lambda passes the document's id to the viewer.
                                val onClick = remember(onNavigateToViewer, item) { { onNavigateToViewer(item.document.id) } }
                                // Setting the shared state hands this item to whatever reads
                                // selectedItemForMenu.
                                val onMore = remember(item) { { selectedItemForMenu.value = item } }
                                RecentDocRow(doc, onClick, onMore)
                            }

                            is RecentItem.NoteItem -> {
                                val note = item.note
                                // This is keyed only on the callback, so every note row opens the
                                // notes screen itself, not the particular note.
                                val onClick = remember(onNavigateToNotes) { { onNavigateToNotes() } }
                                val onMore = remember(item) { { selectedItemForMenu.value = item } }
                                RecentNoteRow(note, onClick, onMore)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
