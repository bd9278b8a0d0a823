/*
 * Menu-item action that hides the menu by clearing showMenu, then runs the wrapped delete
 * callback.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class SubjectAcademicCardOnDeleteMenuItem(
    private val onDelete: () -> Unit,
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        onDelete()
    }
}
