/*
 * Room DAO for tasks. All tasks and tasks by subject come newest first, pending tasks come by due
 * date, and writes are matched on primary key.
 */
package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvilor.app.data.local.entity.TaskEntity
import kotlinx.coroutines.flow.Flow

/**
 * Pending means not completed; TaskEntity.fromDomain stores a DONE task as completed.
 */
@Dao
interface TaskDao {

    @Query("SELECT * FROM tasks ORDER BY createdAt DESC")
    fun getAllTasksFlow(): Flow<List<TaskEntity>>

    /**
     * dueDateMillis IS NULL is 0 for dated tasks and 1 for undated ones. Dated tasks therefore
     * come first, soonest first, and undated ones last, with ties going to the newest created. For
     * example: due 5, then due 9, then no date.
     */
    @Query("SELECT * FROM tasks WHERE isCompleted = 0 ORDER BY dueDateMillis IS NULL, dueDateMillis ASC, createdAt DESC")
    fun getPendingTasksFlow(): Flow<List<TaskEntity>>

    @Query("SELECT * FROM tasks WHERE subjectId = :subjectId ORDER BY createdAt DESC")
    fun getTasksForSubjectFlow(subjectId: Long): Flow<List<TaskEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTask(task: TaskEntity): Long

    @Update
    suspend fun updateTask(task: TaskEntity)

    @Delete
    suspend fun deleteTask(task: TaskEntity)
}
