package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Folder

/** Fecha as ações da pasta e inicia a renomeação com o nome atual. */
internal class RenameFolderAction(
    private val folder: Folder,
    private val viewModel: CollectionsViewModel,
    private val folderForActions: MutableState<Folder?>,
    private val renameFolderName: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        folderForActions.value = null
        // The field is filled with the current name before the rename target is set, so editing
        // starts from it.
        renameFolderName.value = folder.name
        viewModel.setFolderToRename(folder)
    }
}
