/*
 * Text-change callback writing each edited room value into its wrapped Compose state, replacing
 * the previous text.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class AddSubjectRoomChange(
    private val roomState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        roomState.value = value
    }
}
