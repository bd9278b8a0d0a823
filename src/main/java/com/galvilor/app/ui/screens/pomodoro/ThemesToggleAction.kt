/*
 * Flips the visibility of the themes modal each time it is invoked as a callback.
 */
package com.galvilor.app.ui.screens.pomodoro

import androidx.compose.runtime.MutableState

internal class ThemesToggleAction(private val showThemesModal: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showThemesModal.value = !showThemesModal.value
    }
}
