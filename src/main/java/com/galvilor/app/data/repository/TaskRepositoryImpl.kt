/*
 * Puts TaskDao behind the TaskRepository interface. Reads map TaskEntity to Task, and writes map
 * Task to TaskEntity with fromDomain. The three list reads are DAO Flows mapped element by element
 * on each emission. Which tasks are pending, and which belong to a subject, is decided by the DAO
 * queries. The singleton holds only the injected DAO.
 */
package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.TaskDao
import com.galvilor.app.data.local.entity.TaskEntity
import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.repository.TaskRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class TaskRepositoryImpl @Inject constructor(
    private val taskDao: TaskDao
) : TaskRepository {

    override fun getAllTasks(): Flow<List<Task>> =
        taskDao.getAllTasksFlow().map { it.map { e -> e.toDomain() } }

    /**
     * Pending means whatever getPendingTasksFlow selects. No filter is applied here.
     */
    override fun getPendingTasks(): Flow<List<Task>> =
        taskDao.getPendingTasksFlow().map { it.map { e -> e.toDomain() } }

    override fun getTasksForSubject(subjectId: Long): Flow<List<Task>> =
        taskDao.getTasksForSubjectFlow(subjectId).map { it.map { e -> e.toDomain() } }

    /**
     * Returns the DAO insert's result for the new task, unchanged.
     */
    override suspend fun insertTask(task: Task): Long =
        taskDao.insertTask(TaskEntity.fromDomain(task))

    override suspend fun updateTask(task: Task) {
        taskDao.updateTask(TaskEntity.fromDomain(task))
    }

    override suspend fun deleteTask(task: Task) {
        taskDao.deleteTask(TaskEntity.fromDomain(task))
    }
}
