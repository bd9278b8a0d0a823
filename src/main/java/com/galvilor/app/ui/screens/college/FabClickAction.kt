/*
 * Floating-button click handler that opens the add modal matching the currently selected tab.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.State

internal class FabClickAction(
    private val viewModel: CollegeViewModel,
    private val uiState: State<CollegeUiState>,
) : () -> Unit {
    override fun invoke() {
        // Tabs: 0 subjects, 1 schedule, 2 tasks, 3 notes
        when (uiState.value.selectedTab) {
            0 -> viewModel.setShowAddSubjectModal(true)
            1 -> viewModel.setShowAddScheduleModal(true)
            2 -> viewModel.setShowAddTaskModal(true)
            3 -> viewModel.setShowAddNoteModal(true)
        }
    }
}
