/*
 * Quick-action callback that hides the quick-actions modal first, then asks the view model to show
 * the create-folder dialog.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

internal class CreateFolderAction(
    private val viewModel: CollectionsViewModel,
    private val showQuickActionsModal: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showQuickActionsModal.value = false
        viewModel.setShowCreateFolderDialog(true)
    }
}
