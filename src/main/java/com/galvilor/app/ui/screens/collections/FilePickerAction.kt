/*
 * Quick-action callback that closes the quick-actions modal and then starts the file picker
 * launcher.
 */
package com.galvilor.app.ui.screens.collections

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class FilePickerAction(
    private val filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val showQuickActionsModal: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showQuickActionsModal.value = false
        // The single wildcard MIME filter lets the picker offer files of any type.
        filePickerLauncher.launch(arrayOf("*/*"))
    }
}
