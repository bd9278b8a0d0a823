/*
 * Callable that hides the profile dialog by clearing the view model's flag.
 */
package com.galvilor.app.ui.screens.settings

class HideProfileDialog(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setShowProfileDialog(false)
    }
}
