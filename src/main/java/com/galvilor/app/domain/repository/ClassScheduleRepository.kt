/*
 * Declares the contract for storing and observing class schedules: list reads come back as Flow
 * streams, while insert, update and delete are one-shot suspend calls.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.ClassSchedule
import kotlinx.coroutines.flow.Flow

interface ClassScheduleRepository {
    fun getAllSchedules(): Flow<List<ClassSchedule>>
    fun getSchedulesForSubject(subjectId: Long): Flow<List<ClassSchedule>>
    fun getSchedulesForDay(dayOfWeek: Int): Flow<List<ClassSchedule>>
    suspend fun insertSchedule(schedule: ClassSchedule): Long
    suspend fun updateSchedule(schedule: ClassSchedule)
    suspend fun deleteSchedule(schedule: ClassSchedule)
}
