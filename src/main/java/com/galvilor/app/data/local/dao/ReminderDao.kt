/*
 * Room DAO for reminders; lists and the active count are Flows, and changes are suspend calls.
 */
package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvilor.app.data.local.entity.ReminderEntity
import kotlinx.coroutines.flow.Flow

/**
 * Active means switched on and not yet completed; lists are soonest first.
 */
@Dao
interface ReminderDao {

    @Query("SELECT * FROM reminders ORDER BY targetTimeMillis ASC")
    fun getAllRemindersFlow(): Flow<List<ReminderEntity>>

    /**
     * Uses the same filter as getActiveReminderCountFlow, so that count matches this list's size.
     */
    @Query("SELECT * FROM reminders WHERE isActive = 1 AND isCompleted = 0 ORDER BY targetTimeMillis ASC")
    fun getActiveRemindersFlow(): Flow<List<ReminderEntity>>

    @Query("SELECT * FROM reminders WHERE documentId = :documentId ORDER BY targetTimeMillis ASC")
    fun getRemindersForDocumentFlow(documentId: Long): Flow<List<ReminderEntity>>

    @Query("SELECT COUNT(*) FROM reminders WHERE isActive = 1 AND isCompleted = 0")
    fun getActiveReminderCountFlow(): Flow<Int>

    /**
     * Null when no reminder has this id.
     */
    @Query("SELECT * FROM reminders WHERE id = :id")
    suspend fun getReminderById(id: Long): ReminderEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReminder(reminder: ReminderEntity): Long

    @Update
    suspend fun updateReminder(reminder: ReminderEntity)

    @Delete
    suspend fun deleteReminder(reminder: ReminderEntity)

    /**
     * An id with no row is not an error.
     */
    @Query("DELETE FROM reminders WHERE id = :id")
    suspend fun deleteReminderById(id: Long)

    /**
     * Sets only the completed flag and leaves isActive as it is. That alone takes the reminder out
     * of the active list and count.
     */
    @Query("UPDATE reminders SET isCompleted = 1 WHERE id = :id")
    suspend fun markCompleted(id: Long)
}
