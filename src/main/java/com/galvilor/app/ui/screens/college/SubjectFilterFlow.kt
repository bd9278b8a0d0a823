package com.galvilor.app.ui.screens.college

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps the UI state stream to the currently selected subject filter. */
internal class SubjectFilterFlow(private val upstream: Flow<CollegeUiState>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Each collect starts a fresh upstream collection, and repeated equal values pass through.
        upstream.collect(SubjectFilterCollector(collector))
    }
}
