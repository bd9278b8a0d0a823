/*
 * Click handler that clears the shared folder selection in folderForActions; repeated calls just
 * write null again.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Folder

/**
 * Limpa a pasta selecionada para ações.
 */
internal class DismissFolderActions(
    private val folderForActions: MutableState<Folder?>
) : () -> Unit {
    override fun invoke() { folderForActions.value = null }
}
