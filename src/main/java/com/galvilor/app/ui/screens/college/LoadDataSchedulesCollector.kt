/*
 * Collector that copies each emitted class schedule list into the UI state's schedules field,
 * replacing the previous list without filtering.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.ClassSchedule
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadDataSchedulesCollector(private val model: CollegeViewModel) : FlowCollector<List<ClassSchedule>> {
    override suspend fun emit(value: List<ClassSchedule>) {
        model._uiState.update { it.copy(schedules = value) }
    }
}
