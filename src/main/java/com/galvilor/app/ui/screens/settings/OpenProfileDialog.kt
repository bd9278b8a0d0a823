/*
 * Callable that opens the profile dialog, first copying the stored user name into the input state
 * so that earlier unsaved edits are replaced.
 */
package com.galvilor.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.galvilor.app.data.local.preferences.UserPreferences

class OpenProfileDialog(
    private val prefs: UserPreferences,
    private val viewModel: SettingsViewModel,
    private val profileNameInput: MutableState<String>,
) : () -> Unit {
     override fun invoke() {
        profileNameInput.value = prefs.userName
        viewModel.setShowProfileDialog(true)
    }
}
