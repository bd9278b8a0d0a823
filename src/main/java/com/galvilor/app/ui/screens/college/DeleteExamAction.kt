/*
 * Returns a no-argument lambda that passes the bound note to onDeleteExam.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Note

private fun DeleteExamAction(onDeleteExam: (Note) -> Unit, exam: Note) = { onDeleteExam(exam) }
