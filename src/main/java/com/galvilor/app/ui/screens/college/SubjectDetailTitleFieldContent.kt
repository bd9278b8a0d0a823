/*
 * Composes the dialog's single-line title field, showing the current title value and sending every
 * edit back into that same state.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal fun SubjectDetailTitleFieldContent(
    title: MutableState<String>,
): @Composable () -> Unit = {
    val currentTitle = title.value
    val onTitleChange = remember {
        // remember has no key, so the handler keeps the title state from the first composition
        // even if another is passed later.
        SubjectDetailTitleChangeHandler(
            title = title,
        )
    }
    OutlinedTextField(
        value = currentTitle,
        onValueChange = onTitleChange,
        label = { androidx.compose.material3.Text("Título") },
        singleLine = true,
    )
}
