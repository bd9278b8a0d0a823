/*
 * Forwards only selectedSubjectForFilter from each UI state to the wrapped collector, repeated
 * values included.
 */
package com.galvilor.app.ui.screens.college

import kotlinx.coroutines.flow.FlowCollector

internal class SubjectFilterCollector(private val collector: FlowCollector<Long?>) : FlowCollector<CollegeUiState> {
    override suspend fun emit(value: CollegeUiState) { collector.emit(value.selectedSubjectForFilter) }
}
