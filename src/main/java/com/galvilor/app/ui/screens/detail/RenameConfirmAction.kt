/*
 * Confirm callback for renaming: when invoked, it reads the current text from the shared
 * MutableState and passes it to the view model's renameDocument.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.runtime.MutableState

internal class RenameConfirmAction(
    private val viewModel: DocumentDetailViewModel,
    private val renameInputText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        viewModel.renameDocument(
            renameInputTextOf(renameInputText)
        )
    }
}

private fun renameInputTextOf(
    renameInputText: MutableState<String>
): String = renameInputText.value
