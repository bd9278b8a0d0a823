/*
 * Forwards a Boolean flag to SettingsViewModel.togglePrivacyMode as a callable object.
 */
package com.galvilor.app.ui.screens.settings

internal class PrivacyModeToggleAction(
    private val viewModel: SettingsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        viewModel.togglePrivacyMode(enabled)
    }
}
