/*
 * Room DAO for weekly class schedule rows, read as Flows that emit again when the table changes
 * and written through suspend calls.
 */
package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvilor.app.data.local.entity.ClassScheduleEntity
import kotlinx.coroutines.flow.Flow

/**
 * Lists come in week order, then by start time ("HH:mm" strings sort as times).
 */
@Dao
interface ClassScheduleDao {

    @Query("SELECT * FROM class_schedules ORDER BY dayOfWeek ASC, startTime ASC")
    fun getAllSchedulesFlow(): Flow<List<ClassScheduleEntity>>

    @Query("SELECT * FROM class_schedules WHERE subjectId = :subjectId ORDER BY dayOfWeek ASC, startTime ASC")
    fun getSchedulesForSubjectFlow(subjectId: Long): Flow<List<ClassScheduleEntity>>

    /**
     * Matches only rows whose dayOfWeek equals the argument exactly; which number means which day
     * is up to the stored rows.
     */
    @Query("SELECT * FROM class_schedules WHERE dayOfWeek = :dayOfWeek ORDER BY startTime ASC")
    fun getSchedulesForDayFlow(dayOfWeek: Int): Flow<List<ClassScheduleEntity>>

    /**
     * With REPLACE, inserting an entity whose id already exists replaces that row. The returned
     * Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSchedule(schedule: ClassScheduleEntity): Long

    /**
     * Matched by primary key; nothing changes when no row has that id.
     */
    @Update
    suspend fun updateSchedule(schedule: ClassScheduleEntity)

    @Delete
    suspend fun deleteSchedule(schedule: ClassScheduleEntity)
}
