/*
 * Builds the dialog's cancel button as a composable lambda whose click runs a dismiss handler
 * sharing the dialog's visibility state.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Dismiss button of the new-task dialog: closes the dialog without saving.
internal fun SubjectDetailDismissButton(
    showTaskDialog: MutableState<Boolean>,
): @Composable () -> Unit = {
    androidx.compose.material3.TextButton(
        onClick = remember {
            // Remembered without a key, so the handler is built once and keeps the first
            // showTaskDialog it was given.
            SubjectDetailTaskDialogDismiss(
                showTaskDialog = showTaskDialog,
            )
        },
        content = { androidx.compose.material3.Text("Cancelar") },
    )
}
