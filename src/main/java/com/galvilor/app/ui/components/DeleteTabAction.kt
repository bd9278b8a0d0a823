/*
 * Callback that first clears the shared folder-for-actions state and then passes its stored folder
 * to the delete handler.
 */
package com.galvilor.app.ui.components

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Folder

internal class DeleteTabAction(
    private val onDeleteTab: (Folder) -> Unit,
    private val folder: Folder,
    private val folderForActions: MutableState<Folder?>,
) : () -> Unit {
    override fun invoke() {
        folderForActions.value = null
        onDeleteTab(folder)
    }
}
