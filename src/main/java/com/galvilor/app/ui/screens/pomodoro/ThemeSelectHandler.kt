/*
 * Binds one fixed theme to a selection callback and passes it on when invoked.
 */
package com.galvilor.app.ui.screens.pomodoro

internal class ThemeSelectHandler(private val onSelectTheme: (DeskClockVisualTheme) -> Unit, private val theme: DeskClockVisualTheme) : () -> Unit {
  override fun invoke() {
    onSelectTheme(theme);
  }
}
