/*
 * Holds one immutable snapshot of everything the agenda screen draws.
 */
package com.galvilor.app.ui.screens.agenda

import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Task
import java.util.Calendar

/**
 * If no weekday is passed, the default is today's Calendar value, read each time an instance is
 * built.
 */
data class AgendaUiState(
    val schedules: List<ClassSchedule> = emptyList(),
    val tasks: List<Task> = emptyList(),
    val selectedDayOfWeek: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK),
    val viewMode: AgendaViewMode = AgendaViewMode.WEEKLY
)
