/*
 * Each invocation hands the Home screen's route to the supplied navigation callback.
 */
package com.galvilor.app.ui.components

import com.galvilor.app.ui.navigation.Screen

internal class NavigateHomeAction(
    private val onNavigateToRoute: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToRoute(Screen.Home.route)
    }
}
