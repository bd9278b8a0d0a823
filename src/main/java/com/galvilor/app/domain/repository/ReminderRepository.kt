/*
 * Declares reminder storage with all, active-only and per-document lists and an active count as
 * Flow streams; completion is set by id through markCompleted rather than through updateReminder.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.Reminder
import kotlinx.coroutines.flow.Flow

interface ReminderRepository {
    fun getAllReminders(): Flow<List<Reminder>>
    fun getActiveReminders(): Flow<List<Reminder>>
    fun getRemindersForDocument(documentId: Long): Flow<List<Reminder>>
    fun getActiveReminderCount(): Flow<Int>
    suspend fun getReminderById(id: Long): Reminder?
    suspend fun insertReminder(reminder: Reminder): Long
    suspend fun updateReminder(reminder: Reminder)
    suspend fun deleteReminder(reminder: Reminder)
    suspend fun deleteReminderById(id: Long)
    suspend fun markCompleted(id: Long)
}
