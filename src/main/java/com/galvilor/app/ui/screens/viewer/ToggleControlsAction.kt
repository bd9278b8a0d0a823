/*
 * Flips the shared show-controls flag on each call, so successive calls alternate between showing
 * and hiding.
 */
package com.galvilor.app.ui.screens.viewer

import androidx.compose.runtime.MutableState

class ToggleControlsAction(
    private val showControlsState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showControlsState.value = !showControlsState.value
    }
}
