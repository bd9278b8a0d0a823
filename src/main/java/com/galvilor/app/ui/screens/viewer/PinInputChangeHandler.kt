/*
 * Keeps a new value only if it has at most four characters, all digits; other edits are dropped,
 * and an empty string passes.
 */
package com.galvilor.app.ui.screens.viewer

import androidx.compose.runtime.MutableState

class PinInputChangeHandler(
    private val newPinInputValue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(pin: String) {
        if (pin.length <= 4 && pin.all { it.isDigit() }) {
            newPinInputValue.value = pin
        }
    }
}
