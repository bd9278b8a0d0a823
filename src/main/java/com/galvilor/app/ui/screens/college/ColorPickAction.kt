/*
 * Click handler bound to one color hex; invoking it makes that hex the selected color state.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class ColorPickAction(
    private val hex: String,
    private val selectedColorState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedColorState.value = hex
    }
}
