/*
 * Stores the picked theme in shared state and closes the themes modal.
 */
package com.galvilor.app.ui.screens.pomodoro

import androidx.compose.runtime.MutableState

internal class ThemePickHandler(private val selectedTheme: MutableState<DeskClockVisualTheme>, private val showThemesModal: MutableState<Boolean>) : (DeskClockVisualTheme) -> Unit {
  override fun invoke(theme: DeskClockVisualTheme) {
    selectedTheme.value = theme
    // Hides the modal after every pick.
    showThemesModal.value = false
  }
}
