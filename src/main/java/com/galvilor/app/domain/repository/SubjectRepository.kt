/*
 * Declares subject storage: all subjects as a Flow, a suspend lookup by id that may return null,
 * and suspend writes.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.Subject
import kotlinx.coroutines.flow.Flow

interface SubjectRepository {
    fun getAllSubjects(): Flow<List<Subject>>
    suspend fun getSubjectById(id: Long): Subject?
    suspend fun insertSubject(subject: Subject): Long
    suspend fun updateSubject(subject: Subject)
    suspend fun deleteSubject(subject: Subject)
}
