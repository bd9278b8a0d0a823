/*
 * Room DAO that records pomodoro sessions and reads them back as Flows, newest first. It has no
 * update or delete.
 */
package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.galvilor.app.data.local.entity.PomodoroSessionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Newest sessions first.
 */
@Dao
interface PomodoroDao {

    @Query("SELECT * FROM pomodoro_sessions ORDER BY dateMillis DESC")
    fun getAllSessionsFlow(): Flow<List<PomodoroSessionEntity>>

    /**
     * Sessions with a null subjectId never match, because = is never true against NULL in SQL.
     */
    @Query("SELECT * FROM pomodoro_sessions WHERE subjectId = :subjectId ORDER BY dateMillis DESC")
    fun getSessionsForSubjectFlow(subjectId: Long): Flow<List<PomodoroSessionEntity>>

    /**
     * Sessions from startOfDay onwards.
     */
    @Query("SELECT * FROM pomodoro_sessions WHERE dateMillis >= :startOfDay ORDER BY dateMillis DESC")
    fun getSessionsForTodayFlow(startOfDay: Long): Flow<List<PomodoroSessionEntity>>

    /**
     * With the default id of 0, Room generates a new id. An existing nonzero id replaces that
     * session's row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSession(session: PomodoroSessionEntity): Long
}
