/*
 * Callback object that resets the shared folder-for-actions state to null whenever it is invoked.
 */
package com.galvilor.app.ui.components

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Folder

internal class ClearFolderForActions(
    private val folderForActions: MutableState<Folder?>
) : () -> Unit {
    override fun invoke() {
        folderForActions.value = null
    }
}
