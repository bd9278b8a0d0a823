/*
 * Text-field change handler that writes each edit into the shared draft note state.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.runtime.MutableState

class NewNoteTextChange(private val newNoteText: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        newNoteText.value = text
    }
}
