package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Task
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadDataTasksCollector(private val model: CollegeViewModel) : FlowCollector<List<Task>> {
    override suspend fun emit(value: List<Task>) {
        // Each emission replaces tasks wholesale, and no filtering happens here.
        model._uiState.update { it.copy(tasks = value) }
    }
}
