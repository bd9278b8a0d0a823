package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

/**
 * Opens the subject detail's new-task dialog.
 */
internal class TaskDialogOpener(
    private val showTaskDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showTaskDialog.value = true
    }
}
