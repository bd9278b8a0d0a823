package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.ClassScheduleDao
import com.galvilor.app.data.local.entity.ClassScheduleEntity
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.repository.ClassScheduleRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class ClassScheduleRepositoryImpl @Inject constructor(
    private val classScheduleDao: ClassScheduleDao
) : ClassScheduleRepository {

    /**
     * Each DAO emission is converted whole, so any change re-maps the entire list into domain
     * objects.
     */
    override fun getAllSchedules(): Flow<List<ClassSchedule>> = 
        classScheduleDao.getAllSchedulesFlow().map { list ->
            list.map { it.toDomain() }
        }

    override fun getSchedulesForSubject(subjectId: Long): Flow<List<ClassSchedule>> = 
        classScheduleDao.getSchedulesForSubjectFlow(subjectId).map { list ->
            list.map { it.toDomain() }
        }

    /**
     * dayOfWeek is passed through unchanged, so callers must use the numbering the DAO stores.
     */
    override fun getSchedulesForDay(dayOfWeek: Int): Flow<List<ClassSchedule>> = 
        classScheduleDao.getSchedulesForDayFlow(dayOfWeek).map { list ->
            list.map { it.toDomain() }
        }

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
}
