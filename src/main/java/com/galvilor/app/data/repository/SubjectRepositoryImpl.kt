/*
 * Connects SubjectDao to the SubjectRepository interface. It converts SubjectEntity to Subject on
 * reads and Subject to SubjectEntity on writes. The Flow of all subjects is mapped list by list on
 * each emission. Lookup by id and the writes are single pass-through suspend calls, and the only
 * state is the injected DAO.
 */
package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.SubjectDao
import com.galvilor.app.data.local.entity.SubjectEntity
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.domain.repository.SubjectRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class SubjectRepositoryImpl @Inject constructor(
    private val subjectDao: SubjectDao
) : SubjectRepository {

    override fun getAllSubjects(): Flow<List<Subject>> =
        subjectDao.getAllSubjectsFlow().map { it.map { e -> e.toDomain() } }

    /**
     * Null when the DAO has no subject with this id. Otherwise the row is mapped to a Subject.
     */
    override suspend fun getSubjectById(id: Long): Subject? =
        subjectDao.getSubjectById(id)?.toDomain()

    /**
     * The returned Long is the DAO insert's result, passed back unchanged.
     */
    override suspend fun insertSubject(subject: Subject): Long =
        subjectDao.insertSubject(SubjectEntity.fromDomain(subject))

    override suspend fun updateSubject(subject: Subject) {
        subjectDao.updateSubject(SubjectEntity.fromDomain(subject))
    }

    override suspend fun deleteSubject(subject: Subject) {
        subjectDao.deleteSubject(SubjectEntity.fromDomain(subject))
    }
}
