package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Subject
import kotlin.ranges.coerceAtLeast

/**
 * Corpo da ação do caso de uso: ajustar faltas da disciplina.
 */
internal suspend fun CollegeViewModel.updateAbsencesBody(
    subject: Subject,
    increment: Int
) {
    // A negative increment removes absences. The count is clamped, so 0 plus -1 stays 0.
    val newCount = (subject.absences + increment).coerceAtLeast(0)
    subjectRepository.updateSubject(subject.copy(absences = newCount))
}
