/*
 * Opens the changelog dialog by setting its visibility flag in the view model.
 */
package com.galvilor.app.ui.screens.settings

internal class ShowChangelogDialogAction(
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setShowChangelogDialog(true)
    }
}
