/*
 * Callable that asks the view model to switch the theme mode to dark.
 */
package com.galvilor.app.ui.screens.settings

import com.galvilor.app.data.local.preferences.ThemeMode

class SetThemeDark(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setThemeMode(ThemeMode.DARK)
    }
}
