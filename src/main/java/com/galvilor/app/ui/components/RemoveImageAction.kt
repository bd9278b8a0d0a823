/*
 * Wraps a removal callback as a function object that forwards each call.
 */
package com.galvilor.app.ui.components

internal class RemoveImageAction(private val onRemove: () -> Unit) : () -> Unit {
    override fun invoke() {
        onRemove()
    }
}
