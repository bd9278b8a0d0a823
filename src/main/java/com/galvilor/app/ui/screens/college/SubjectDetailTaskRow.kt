/*
 * Builds the task list's header item: a bold title plus an add button that sets a remembered flag,
 * which in turn composes a new-task dialog. The flag and the typed title are MutableState objects
 * handed to each part of the dialog, so the text field, confirm button, cancel button and outside
 * dismissal all read and write the same state.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

// Header row of the task list with a button that opens the new-task dialog.
internal fun SubjectDetailTaskRow(
    viewModel: SubjectDetailViewModel,
): @Composable LazyItemScope.() -> Unit = {
    androidx.compose.foundation.layout.Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        androidx.compose.material3.Text(
            text = "Tarefas",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
        )
        // Remembered within this lazy item, so the flag resets to false if the item leaves
        // composition, for example when scrolled away.
        val showTaskDialog = remember { mutableStateOf(false) }
        androidx.compose.material3.IconButton(
            onClick = remember {
                // Given the same flag the if-check below reads, so its click can make the dialog
                // appear.
                TaskDialogOpener(
                    showTaskDialog = showTaskDialog,
                )
            },
            content = { androidx.compose.material3.Icon(Icons.Default.Add, contentDescription = "Adicionar tarefa") },
        )
        // Everything remembered inside this branch is forgotten once the flag turns false, so each
        // reopened dialog starts with an empty title.
        if (showTaskDialog.value) {
            val title = remember { mutableStateOf("") }
            // Passed as onDismissRequest, which AlertDialog calls on a back press or a tap
            // outside; it shares the flag with the cancel button.
            val dismiss = remember {
                SubjectDetailTaskDialogDismiss(
                    showTaskDialog = showTaskDialog,
                )
            }
            // Receives the title state the text field writes, so it sees the typed text when
            // clicked.
            val confirmButton = SubjectDetailConfirmButton(
                viewModel = viewModel,
                title = title,
                showTaskDialog = showTaskDialog,
            )
            val dismissButton = SubjectDetailDismissButton(
                showTaskDialog = showTaskDialog,
            )
            val dialogTitle: @Composable () -> Unit = { androidx.compose.material3.Text("Nova tarefa") }
            val dialogText = SubjectDetailTitleFieldContent(
                title = title,
            )
            AlertDialog(
                onDismissRequest = dismiss,
                confirmButton = confirmButton,
                dismissButton = dismissButton,
                title = dialogTitle,
                text = dialogText,
            )
        }
    }
}
