/*
 * Collector that writes each emitted note list into the view model's UI state as collegeNotes,
 * replacing the previous list.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Note
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadDataFilteredNotesCollector(private val model: CollegeViewModel) : FlowCollector<List<Note>> {
    override suspend fun emit(value: List<Note>) {
        model._uiState.update { it.copy(collegeNotes = value) }
    }
}
