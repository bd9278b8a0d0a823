/*
 * Hides the subject menu by setting the shared flag to false when invoked.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class HideSubjectMenu(private val showMenuState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showMenuState.value = false
    }
}
