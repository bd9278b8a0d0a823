/*
 * Binds the College screen's route to a navigation callback, giving a parameterless action.
 */
package com.galvilor.app.ui.components

import com.galvilor.app.ui.navigation.Screen

internal class NavigateCollegeAction(
    private val onNavigateToRoute: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToRoute(Screen.College.route)
    }
}
