/*
 * Turns a route-taking navigation callback into a no-argument action for the Collections screen.
 */
package com.galvilor.app.ui.components

import com.galvilor.app.ui.navigation.Screen

internal class NavigateCollectionsAction(
    private val onNavigateToRoute: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToRoute(Screen.Collections.route)
    }
}
