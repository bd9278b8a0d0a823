package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Note

internal class LoadDataNoteFilter {
    /**
     * A null filter returns the list unchanged; otherwise only notes whose subjectId matches are
     * kept.
     */
    suspend operator fun invoke(list: List<Note>, filterSubj: Long?): List<Note> =
        if (filterSubj != null) list.filter { it.subjectId == filterSubj } else list
}
