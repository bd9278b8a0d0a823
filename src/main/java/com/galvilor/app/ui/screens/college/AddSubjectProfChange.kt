/*
 * Text-change callback writing each edited prof value into its wrapped Compose state, replacing
 * the previous text.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class AddSubjectProfChange(
    private val profState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        profState.value = value
    }
}
