/*
 * Declares a store of Pomodoro sessions that can only be listed or added; no update or delete is
 * declared.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.PomodoroSession
import kotlinx.coroutines.flow.Flow

interface PomodoroRepository {
    fun getAllSessions(): Flow<List<PomodoroSession>>
    fun getSessionsForSubject(subjectId: Long): Flow<List<PomodoroSession>>
    fun getSessionsForToday(startOfDay: Long): Flow<List<PomodoroSession>>
    suspend fun insertSession(session: PomodoroSession): Long
}
