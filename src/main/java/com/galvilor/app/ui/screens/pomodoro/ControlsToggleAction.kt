/*
 * Flips whether the controls show each time it is called, so it can be passed as a plain click
 * callback.
 */
package com.galvilor.app.ui.screens.pomodoro

import androidx.compose.runtime.MutableState

internal class ControlsToggleAction(
    private val showControls: MutableState<Boolean>,
    private val showThemesModal: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showControls.value = !showControls.value
        // Hiding the controls also closes the themes modal.
        if (!showControls.value) {
            showThemesModal.value = false
        }
    }
}
