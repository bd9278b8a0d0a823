/*
 * Text-change callback writing each edited name value into its wrapped Compose state, replacing
 * the previous text.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class AddSubjectNameChange(
    private val nameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        nameState.value = value
    }
}
