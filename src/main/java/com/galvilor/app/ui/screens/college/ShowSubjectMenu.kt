/*
 * Opens the subject menu by setting the shared flag to true when invoked.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class ShowSubjectMenu(private val showMenuState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMenuState.value = true
    }
}
