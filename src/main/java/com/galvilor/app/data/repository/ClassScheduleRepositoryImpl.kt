package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.ClassScheduleDao
import com.galvilor.app.data.local.dao.SubjectDao
import com.galvilor.app.data.local.entity.ClassScheduleEntity
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.repository.ClassScheduleRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

@Singleton
class ClassScheduleRepositoryImpl @Inject constructor(
    private val classScheduleDao: ClassScheduleDao,
    private val subjectDao: SubjectDao
) : ClassScheduleRepository {

    /**
     * Each DAO emission is converted whole, so any change to the schedules or the subjects re-maps
     * the entire list into domain objects carrying their subject's name and colour.
     */
    override fun getAllSchedules(): Flow<List<ClassSchedule>> = 
        classScheduleDao.getAllSchedulesFlow().withSubjects()

    override fun getSchedulesForSubject(subjectId: Long): Flow<List<ClassSchedule>> = 
        classScheduleDao.getSchedulesForSubjectFlow(subjectId).withSubjects()

    /**
     * dayOfWeek is passed through unchanged, so callers must use the numbering the DAO stores.
     */
    override fun getSchedulesForDay(dayOfWeek: Int): Flow<List<ClassSchedule>> = 
        classScheduleDao.getSchedulesForDayFlow(dayOfWeek).withSubjects()

    override suspend fun insertSchedule(schedule: ClassSchedule): Long = 
        classScheduleDao.insertSchedule(ClassScheduleEntity.fromDomain(schedule))

    /**
     * Update and delete rebuild an entity from the given schedule, so the row affected depends on
     * the fields it carries.
     */
    override suspend fun updateSchedule(schedule: ClassSchedule) {
        classScheduleDao.updateSchedule(ClassScheduleEntity.fromDomain(schedule))
    }

    override suspend fun deleteSchedule(schedule: ClassSchedule) {
        classScheduleDao.deleteSchedule(ClassScheduleEntity.fromDomain(schedule))
    }

    /**
     * A schedule whose subject no longer exists keeps the blank name and default colour.
     */
    private fun Flow<List<ClassScheduleEntity>>.withSubjects(): Flow<List<ClassSchedule>> =
        combine(subjectDao.getAllSubjectsFlow()) { list, subjects ->
            val subjectsById = subjects.associateBy { it.id }
            list.map { entity ->
                val subject = subjectsById[entity.subjectId]
                if (subject != null) entity.toDomain(subject.name, subject.colorHex) else entity.toDomain()
            }
        }
}
