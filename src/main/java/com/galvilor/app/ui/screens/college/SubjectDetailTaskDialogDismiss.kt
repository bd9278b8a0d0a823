/*
 * Hides the new-task dialog by setting its shared flag to false, which any composable that reads
 * the flag sees on its next recomposition.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

/**
 * Hides the new-task dialog without saving.
 */
internal class SubjectDetailTaskDialogDismiss(
    private val showTaskDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showTaskDialog.value = false
    }
}
