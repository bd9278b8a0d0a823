/*
 * Text-change callback for the rename field: each new string is written into the shared
 * MutableState, the same state that RenameConfirmAction later reads when renaming.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.runtime.MutableState

internal class RenameTextChangeHandler(
    private val renameInputText: MutableState<String>
) : (String) -> Unit {

    override fun invoke(
        newText: String
    ) {
        setRenameInputText(
            renameInputText,
            newText
        )
    }
}

private fun setRenameInputText(
    renameInputText: MutableState<String>,
    newText: String
) {
    renameInputText.value = newText
}
