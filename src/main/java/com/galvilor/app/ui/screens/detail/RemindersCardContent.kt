/*
 * Draws the reminders section of a document's detail screen: a header with the reminder count and
 * an add button, then either an empty-state message or one row per reminder. The list is read from
 * the shared UI state on every composition, and clicks are handed to action objects built around
 * the view model, so the card keeps no state of its own.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Keeps a State rather than a copied value, so reading uiState.value inside invoke lets Compose
 * track it and recompose when reminders change.
 */
class RemindersCardContent(
    private val uiState: State<DetailUiState>,
    private val viewModel: DocumentDetailViewModel,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        with(columnScope) {
            Column(modifier = Modifier.padding(20.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The count comes from the same list rendered below: three reminders show (3),
                    // and an empty list shows (0) next to the empty message.
                    Text(
                        "⏰ Lembretes (${uiState.value.reminders.size})",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The click itself adds nothing here; it is handed to ShowReminderModalAction
                    // with the view model.
                    TextButton(
                        onClick = ShowReminderModalAction(viewModel),
                    ) {
                        // No content description is given, since the Adicionar label beside the
                        // icon already names the button.
                        Icon(Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
                        Spacer(Modifier.width(4.dp))
                        Text("Adicionar")
                    }
                }

                if (uiState.value.reminders.isEmpty()) {
                    Text(
                        "Nenhum lembrete configurado para este documento.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                } else {
                    // Each row gets its own DeleteReminderAction bound to that reminder, so a delete
                    // acts on the row clicked.
                    uiState.value.reminders.forEach { reminder ->
                        ReminderItem(
                            reminder = reminder,
                            onDelete = DeleteReminderAction(viewModel, reminder),
                        )
                        // A spacer follows every row, including the last, so the list ends with a
                        // 6 dp gap.
                        Spacer(Modifier.height(6.dp))
                    }
                }
            }
        }
    }
}
