package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

/** Mostra o modal de ações rápidas. */
internal class ShowQuickActionsAction(
    private val showQuickActionsModal: MutableState<Boolean>
) : () -> Unit {
    /**
     * This action only opens the modal; it never sets the flag back to false.
     */
    override fun invoke() { showQuickActionsModal.value = true }
}
