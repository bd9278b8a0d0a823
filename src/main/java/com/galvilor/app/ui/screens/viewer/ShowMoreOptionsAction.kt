/*
 * Opens the more-options menu by setting its shared state to true; it never closes it.
 */
package com.galvilor.app.ui.screens.viewer

import androidx.compose.runtime.MutableState

class ShowMoreOptionsAction(
    private val showMoreOptionsMenuState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMoreOptionsMenuState.value = true
    }
}
