/*
 * As a () -> Unit, it fits plain action slots and navigates to the Pomodoro route.
 */
package com.galvilor.app.ui.components

import com.galvilor.app.ui.navigation.Screen

internal class NavigatePomodoroAction(
    private val onNavigateToRoute: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToRoute(Screen.Pomodoro.route)
    }
}
