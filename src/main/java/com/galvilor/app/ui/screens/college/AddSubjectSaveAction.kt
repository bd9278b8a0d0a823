/*
 * Save handler for the add-subject form that reads the six field states when clicked and passes
 * them to onSave in the order name, prof, course, sem, room, color.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class AddSubjectSaveAction(
    private val onSave: (String, String, String, String, String, String) -> Unit,
    private val nameState: MutableState<String>,
    private val profState: MutableState<String>,
    private val courseState: MutableState<String>,
    private val semState: MutableState<String>,
    private val roomState: MutableState<String>,
    private val selectedColorState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // A blank or whitespace-only name skips onSave entirely; the other five fields may still
        // be empty.
        if (nameState.value.isNotBlank()) {
            onSave(nameState.value, profState.value, courseState.value,
                semState.value, roomState.value, selectedColorState.value)
        }
    }
}
