/*
 * Declares task storage with Flow views of all tasks, pending tasks and tasks per subject, plus
 * suspend insert, update and delete.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.Task
import kotlinx.coroutines.flow.Flow

interface TaskRepository {
    fun getAllTasks(): Flow<List<Task>>
    fun getPendingTasks(): Flow<List<Task>>
    fun getTasksForSubject(subjectId: Long): Flow<List<Task>>
    suspend fun insertTask(task: Task): Long
    suspend fun updateTask(task: Task)
    suspend fun deleteTask(task: Task)
}
