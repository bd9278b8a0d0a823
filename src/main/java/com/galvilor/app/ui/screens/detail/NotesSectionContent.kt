/*
 * Renders the notes card on the document detail screen: a header with the note count, one NoteItem
 * per note, and a row for typing and adding a new note. The list and count are read from
 * uiState.value on each composition, so they follow whatever state the view model publishes. The
 * text field writes straight into newNoteText, which the caller owns. The add button gets that
 * same holder rather than a copy of its text.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvilor.app.domain.model.Note

/**
 * Content of the notes section card: the list of notes and the field for adding a new one.
 */
@Composable
internal fun ColumnScope.NotesSectionContent(
    uiState: State<DetailUiState>,
    viewModel: DocumentDetailViewModel,
    newNoteText: MutableState<String>
) {
    Column(modifier = Modifier.padding(20.dp)) {
        // The count is the list size, so three notes show "(3)". An empty list shows "(0)" and no
        // note rows follow.
        Text(
            "📌 Anotações (${uiState.value.notes.size})",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(12.dp))
        // Notes appear in the order the state holds them. A plain loop rather than a lazy list
        // composes every note at once.
        for (note: Note in uiState.value.notes) {
            // Each note gets its own action objects bound to that note, so pin and delete act on
            // that note rather than on a list position.
            NoteItem(note, ToggleNotePinnedAction(viewModel, note), DeleteNoteAction(viewModel, note))
            // Each note, the last one included, gets a spacer after it. That gives 8 dp before the
            // input row on top of the row's own 8 dp top padding.
            Spacer(Modifier.height(8.dp))
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the field whatever width is left after the spacer and the button.
            OutlinedTextField(
                value = newNoteText.value,
                onValueChange = { newNoteText.value = it },
                modifier = Modifier.weight(1f),
                placeholder = {
                    Text(
                        "Adicionar anotação...",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                },
                singleLine = true,
                shape = MaterialTheme.shapes.medium
            )
            Spacer(Modifier.width(8.dp))
            // AddNoteAction receives the view model and the newNoteText holder itself, so it works
            // with the same state the field edits.
            IconButton(
                onClick = AddNoteAction(viewModel, newNoteText),
                modifier = Modifier.clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary)
            ) {
                Text("+", color = MaterialTheme.colorScheme.onPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
