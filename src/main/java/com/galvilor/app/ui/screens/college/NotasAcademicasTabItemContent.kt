/*
 * Draws one row of the grades list. It takes the subject at the index and selects that subject's
 * exam notes. It passes them to SubjectGradeCard with the delete callback and a photo handler.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.Subject

internal class NotasAcademicasTabItemContent(
    private val items: List<Subject>,
    private val examNotes: List<Note>,
    private val onDeleteExam: (Note) -> Unit,
    private val previewPhotoUriState: MutableState<String?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val subject = items[index]
        // Only the exams that belong to this subject
        val subjectExams = examNotes.filter { it.subjectId == subject.id }
        SubjectGradeCard(
            subject,
            subjectExams,
            onDeleteExam,
            remember {
                { photoUri: String ->
                    previewPhotoUriState.value = photoUri
                }
            }
        )
    }
}
