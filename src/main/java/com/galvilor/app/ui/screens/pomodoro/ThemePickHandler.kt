package com.galvilor.app.ui.screens.pomodoro

import androidx.compose.runtime.MutableState

/**
 * Picking a theme both stores it and closes the themes modal.
 */
internal class ThemePickHandler(private val selectedTheme: MutableState<DeskClockVisualTheme>, private val showThemesModal: MutableState<Boolean>) : Function1<DeskClockVisualTheme, Unit> {
  override fun invoke(it: DeskClockVisualTheme) {
    selectedTheme.value = it;
    showThemesModal.value = false;
  }
}
