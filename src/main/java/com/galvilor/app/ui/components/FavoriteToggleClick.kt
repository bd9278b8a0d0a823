/*
 * Adapts a no-argument click callback into a Boolean handler, ignoring the checked value.
 */
package com.galvilor.app.ui.components

internal class FavoriteToggleClick(
    private val onClick: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onClick()
    }
}
