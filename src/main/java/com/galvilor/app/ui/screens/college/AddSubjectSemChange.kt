/*
 * Text-change callback writing each edited sem value into its wrapped Compose state, replacing the
 * previous text.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class AddSubjectSemChange(
    private val semState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        semState.value = value
    }
}
