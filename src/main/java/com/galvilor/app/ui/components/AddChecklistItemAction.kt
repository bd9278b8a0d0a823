/*
 * Appends an unchecked "- [ ] " checklist marker to the note text held in contentText.
 */
package com.galvilor.app.ui.components

import androidx.compose.runtime.MutableState

internal class AddChecklistItemAction(
    private val contentText: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val current = contentText.value
        // A newline goes first only for non-blank text without one, so "abc" becomes "abc\n- [ ]
        // ".
        val prefix = if (current.isNotBlank() && !current.endsWith("\n")) "\n" else ""
        contentText.value = "$current$prefix- [ ] "
    }
}
