/*
 * Opens the Lgpd dialog by setting its visibility flag in the view model.
 */
package com.galvilor.app.ui.screens.settings

internal class ShowLgpdDialogAction(
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setShowLgpdDialog(true)
    }
}
