/*
 * Callable that asks the view model to switch the theme mode to light.
 */
package com.galvilor.app.ui.screens.settings

import com.galvilor.app.data.local.preferences.ThemeMode

class SetThemeLight(private val viewModel: SettingsViewModel) : () -> Unit {
     override fun invoke() {
        viewModel.setThemeMode(ThemeMode.LIGHT)
    }
}
