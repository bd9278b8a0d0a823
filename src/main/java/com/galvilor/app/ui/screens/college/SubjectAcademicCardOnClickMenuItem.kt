/*
 * Menu-item action that hides the menu by clearing showMenu, then runs the wrapped edit callback.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class SubjectAcademicCardOnClickMenuItem(
    private val onClick: () -> Unit,
    private val showMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMenu.value = false
        onClick()
    }
}
