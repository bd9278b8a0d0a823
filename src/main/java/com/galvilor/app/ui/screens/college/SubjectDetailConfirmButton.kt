package com.galvilor.app.ui.screens.college

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Confirm button of the new-task dialog: saves the task for this subject and closes the dialog. A
// blank title saves nothing and keeps the dialog open.
internal fun SubjectDetailConfirmButton(
    viewModel: SubjectDetailViewModel,
    title: MutableState<String>,
    showTaskDialog: MutableState<Boolean>,
): @Composable () -> Unit = {
    TextButton(onClick = {
        if (title.value.isNotBlank()) {
            viewModel.addTask(title.value.trim())
            showTaskDialog.value = false
        }
    }) {
        Text("Salvar")
    }
}
