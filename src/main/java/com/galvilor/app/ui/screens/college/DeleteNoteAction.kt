/*
 * Callback forwarding the given note to the view model's deleteNote for removal.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Note

internal class DeleteNoteAction(
    private val viewModel: CollegeViewModel,
) : (Note) -> Unit {
    override fun invoke(note: Note) { viewModel.deleteNote(note) }
}
