/*
 * Dismiss callback that only sets the quick-actions modal flag to false and starts nothing else.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

internal class HideQuickActionsModal(private val showQuickActionsModal: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showQuickActionsModal.value = false
    }
}
