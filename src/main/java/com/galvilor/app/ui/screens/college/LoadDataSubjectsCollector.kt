/*
 * Collector that stores each emitted subject list as allSubjects and recomputes filteredSubjects
 * against the current search query within the same state update.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Subject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadDataSubjectsCollector(private val model: CollegeViewModel) : FlowCollector<List<Subject>> {
    override suspend fun emit(value: List<Subject>) {
        model._uiState.update { it.copy(allSubjects = value, filteredSubjects = model.applySubjectFilter(value, it.searchQuery)) }
    }
}
