/*
 * Flips a boolean state, so successive calls alternate between favorite and not favorite.
 */
package com.galvilor.app.ui.components

import androidx.compose.runtime.MutableState

private class ToggleFavoriteAction(private val isFavorite: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isFavorite.value = !isFavorite.value
    }
}
