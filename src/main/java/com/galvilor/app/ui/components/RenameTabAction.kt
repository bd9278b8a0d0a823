/*
 * Callback that clears the shared folder-for-actions state, then hands its stored folder to the
 * rename handler.
 */
package com.galvilor.app.ui.components

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Folder

internal class RenameTabAction(
    private val onRenameTab: (Folder) -> Unit,
    private val folder: Folder,
    private val folderForActions: MutableState<Folder?>,
) : () -> Unit {
    override fun invoke() {
        folderForActions.value = null
        onRenameTab(folder)
    }
}
