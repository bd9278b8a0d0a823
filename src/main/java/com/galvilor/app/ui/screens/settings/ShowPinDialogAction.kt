/*
 * Callable that calls SettingsViewModel.setShowPinDialog with true on each invocation.
 */
package com.galvilor.app.ui.screens.settings

internal class ShowPinDialogAction(
    private val viewModel: SettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setShowPinDialog(true)
    }
}
