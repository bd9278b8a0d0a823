/*
 * Passes the Settings screen's route to the injected callback whenever this action is invoked.
 */
package com.galvilor.app.ui.components

import com.galvilor.app.ui.navigation.Screen

internal class NavigateSettingsAction(
    private val onNavigateToRoute: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToRoute(Screen.Settings.route)
    }
}
