/*
 * Click action passing the selected day, read at click time rather than construction.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

private class AddClassClick(private val onAddClassClick: (Int) -> Unit, private val selectedDay: MutableState<Int>) : () -> Unit {
    override fun invoke() = onAddClassClick(selectedDay.value)
}
