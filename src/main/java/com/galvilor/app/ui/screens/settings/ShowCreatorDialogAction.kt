/*
 * Opens the creator dialog by setting its visibility flag in the view model.
 */
package com.galvilor.app.ui.screens.settings

internal class ShowCreatorDialogAction(
    private val viewModel: SettingsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.setShowCreatorDialog(true)
    }
}
