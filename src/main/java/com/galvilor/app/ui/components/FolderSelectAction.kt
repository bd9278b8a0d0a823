/*
 * Callable handler that marks its folder as selected when invoked.
 */
package com.galvilor.app.ui.components

import androidx.compose.runtime.MutableState
import com.galvilor.app.domain.model.Folder

internal class FolderSelectAction(private val folder: Folder, private val selectedFolderId: MutableState<Long?>) : () -> Unit {
    override fun invoke() {
        // Writing the state recomposes everything that reads it.
        selectedFolderId.value = folder.id
    }
}
