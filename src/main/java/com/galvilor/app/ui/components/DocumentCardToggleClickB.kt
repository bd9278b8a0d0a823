package com.galvilor.app.ui.components

internal class DocumentCardToggleClickB(
    private val onClick: () -> Unit
) : (Boolean) -> Unit {
    /**
     * The Boolean argument is ignored, and every call runs onClick.
     */
    override fun invoke(it: Boolean) {
        onClick()
    }
}
