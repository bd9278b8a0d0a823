/*
 * Singleton function that maps a note to its id, typed as Any.
 */
package com.galvilor.app.ui.screens.notes

import com.galvilor.app.domain.model.Note

object NoteIdSelector : (Note) -> Any {
    override operator fun invoke(note: Note): Any = note.id
}
