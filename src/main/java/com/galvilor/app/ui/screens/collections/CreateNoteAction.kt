/*
 * Quick-action callback that closes the quick-actions modal, then asks the view model to open the
 * create-note modal.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

internal class CreateNoteAction(
    private val viewModel: CollectionsViewModel,
    private val showQuickActionsModal: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showQuickActionsModal.value = false
        viewModel.setShowCreateNoteModal(true)
    }
}
