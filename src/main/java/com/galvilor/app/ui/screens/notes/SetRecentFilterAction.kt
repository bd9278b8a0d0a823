/*
 * Callback that switches the view model's notes filter to RECENT.
 */
package com.galvilor.app.ui.screens.notes

class SetRecentFilterAction(private val viewModel: NotesViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.setFilter(NotesFilter.RECENT)
    }
}
