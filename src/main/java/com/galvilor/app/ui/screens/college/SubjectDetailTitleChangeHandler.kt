/*
 * Copies each edited value into the shared title state that the dialog's buttons also receive.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class SubjectDetailTitleChangeHandler(
    private val title: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newTitle: String) {
        title.value = newTitle
    }
}
