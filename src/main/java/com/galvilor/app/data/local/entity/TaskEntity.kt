package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.model.TaskPriority
import com.galvilor.app.domain.model.TaskStatus

@Entity(tableName = "tasks")
data class TaskEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val description: String = "",
    val dueDateMillis: Long? = null,
    val isCompleted: Boolean = false,
    val subjectId: Long? = null,
    val status: String = "TODO",
    val priority: String = "MEDIUM",
    val taskType: String = "PROVA",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    fun toDomain(): Task {
        val parsedStatus = try { TaskStatus.valueOf(status) } catch (e: Exception) { TaskStatus.TODO }
        // Priority uses the same fallback: any unknown name becomes MEDIUM.
        val parsedPriority = try { TaskPriority.valueOf(priority) } catch (e: Exception) { TaskPriority.MEDIUM }
        return Task(
            id = id,
            title = title,
            description = description,
            dueDateMillis = dueDateMillis,
            isCompleted = isCompleted || parsedStatus == TaskStatus.DONE,
            subjectId = subjectId,
            status = parsedStatus,
            priority = parsedPriority,
            taskType = taskType,
            createdAt = createdAt,
            updatedAt = updatedAt
        )
    }

    companion object {
        fun fromDomain(t: Task) = TaskEntity(
            id = t.id,
            title = t.title,
            description = t.description,
            dueDateMillis = t.dueDateMillis,
            isCompleted = t.isCompleted || t.status == TaskStatus.DONE,
            subjectId = t.subjectId,
            status = t.status.name,
            priority = t.priority.name,
            taskType = t.taskType,
            createdAt = t.createdAt,
            updatedAt = t.updatedAt
        )
    }
}
