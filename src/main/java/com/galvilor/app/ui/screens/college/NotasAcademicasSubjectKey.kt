/*
 * Keys each item in the grades list by its subject's id.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Subject

internal object NotasAcademicasSubjectKey : (Subject) -> Long { override fun invoke(subject: Subject): Long = subject.id }
