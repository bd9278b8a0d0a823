/*
 * Keeps only notes matching a given subject id, and a null id returns the list unchanged.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Note

internal class LoadDataNoteFilter {
    suspend operator fun invoke(notes: List<Note>, subjectId: Long?): List<Note> =
        if (subjectId != null) notes.filter { it.subjectId == subjectId } else notes
}
