/*
 * Immutable screen state for the college section, holding loaded subjects, schedules, tasks and
 * notes, the selected tab, day and search text, which add or edit modal is open, and a pending
 * user message; updates come from copying it with changed fields.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.model.TaskStatus

/**
 * A new instance built without selectedDayOfWeek reads today's Calendar DAY_OF_WEEK, 1 for Sunday
 * through 7 for Saturday, while copy() keeps the existing value.
 */
data class CollegeUiState(
    val allSubjects: List<Subject> = emptyList(),
    val filteredSubjects: List<Subject> = emptyList(),
    val schedules: List<ClassSchedule> = emptyList(),
    val tasks: List<Task> = emptyList(),
    val collegeNotes: List<Note> = emptyList(),

    val selectedTab: Int = 0,
    val selectedDayOfWeek: Int = java.util.Calendar.getInstance()
        .get(java.util.Calendar.DAY_OF_WEEK),
    val searchQuery: String = "",

    val showAddSubjectModal: Boolean = false,
    val showAddScheduleModal: Boolean = false,
    val scheduleToEdit: ClassSchedule? = null,
    val showAddTaskModal: Boolean = false,
    val taskToEdit: Task? = null,
    val showAddNoteModal: Boolean = false,
    val showVoiceRecorderModal: Boolean = false,
    val targetTaskStatus: TaskStatus = TaskStatus.TODO,

    val selectedSubjectForFilter: Long? = null,
    val userMessage: String? = null
) {
    /**
     * Reads filteredSubjects on each access, so it always matches that list; allSubjects stays
     * unfiltered.
     */
    val subjects: List<Subject> get() = filteredSubjects
}
