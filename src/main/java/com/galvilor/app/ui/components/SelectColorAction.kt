/*
 * Click handler bound to one hex string; invoking it makes that string the selected colour.
 */
package com.galvilor.app.ui.components

import androidx.compose.runtime.MutableState

internal class SelectColorAction(
    private val hex: String,
    private val selectedColorHex: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedColorHex.value = hex
    }
}
