/*
 * Wraps the manual update check as a no-argument callback for the settings screen.
 */
package com.galvilor.app.ui.screens.settings

internal class CheckForUpdatesAction(
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.checkForUpdatesManual()
    }
}
