package com.galvilor.app.ui.screens.settings

import androidx.compose.runtime.MutableState

class UpdateProfileNameInput(private val profileNameInput: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(
        it: String,
    ) {
        // Stores each keystroke as typed, with no trimming or length check here.
        this.profileNameInput.value = it
    }
}
