/*
 * Click handler that clears folderForActions first and then asks the view model to delete the
 * captured folder.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Folder

/** Fecha as ações da pasta e a exclui. */
internal class DeleteFolderAction(
    private val viewModel: CollectionsViewModel,
    private val folder: Folder,
    private val folderForActions: MutableState<Folder?>
) : () -> Unit {
    override fun invoke() {
        folderForActions.value = null
        viewModel.deleteFolder(folder)
    }
}
