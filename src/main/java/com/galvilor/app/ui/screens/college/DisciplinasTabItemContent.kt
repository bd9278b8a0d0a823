/*
 * Draws one row of the subject list. It looks up the subject by its index and passes it to
 * SubjectAcademicCard with callbacks bound to that subject.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.galvilor.app.domain.model.Subject

internal class DisciplinasTabItemContent(
    private val items: List<Subject>,
    private val onSubjectClick: (Long) -> Unit,
    private val onAbsenceDelta: (Subject, Int) -> Unit,
    private val onDeleteSubject: (Subject) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if the index is outside items.
        val subject = items[index]
        // Each lambda captures subject, so a click reports its id, while absence changes and
        // deletion pass the whole Subject.
        SubjectAcademicCard(
            subject,
            { onSubjectClick(subject.id) },
            { delta -> onAbsenceDelta(subject, delta) },
            { onDeleteSubject(subject) }
        )
    }
}
