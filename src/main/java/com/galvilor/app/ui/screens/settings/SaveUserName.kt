/*
 * Callable that passes the name input's current text to the view model's user-name setter.
 */
package com.galvilor.app.ui.screens.settings

import androidx.compose.runtime.MutableState

class SaveUserName(
    private val viewModel: SettingsViewModel,
    private val profileNameInput: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        viewModel.setUserName(profileNameInput.value)
    }
}
