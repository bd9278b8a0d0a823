/*
 * Text-change callback that writes each new value into the shared name input state, which
 * recomposes the field.
 */
package com.galvilor.app.ui.screens.settings

import androidx.compose.runtime.MutableState

class UpdateProfileNameInput(private val profileNameInput: MutableState<String>) : (String) -> Unit {
    override fun invoke(
        name: String,
    ) {
        profileNameInput.value = name
    }
}
