package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.domain.model.Task

/**
 * Estado transitório dos dados de uma disciplina específica (grade e atividades).
 */
data class SubjectDetailUiState(
    val subject: Subject? = null,
    val schedules: List<ClassSchedule> = emptyList(),
    val tasks: List<Task> = emptyList(),
    val isLoading: Boolean = true
)
