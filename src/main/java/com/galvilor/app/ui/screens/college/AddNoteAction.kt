/*
 * Click handler asking the college view model to show the add-note modal.
 */
package com.galvilor.app.ui.screens.college

internal class AddNoteAction(
    private val viewModel: CollegeViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.setShowAddNoteModal(true) }
}
