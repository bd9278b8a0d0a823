/*
 * Immutable task record; a null dueDateMillis means the task has no due date.
 */
package com.galvilor.app.domain.model

/**
 * isCompleted and status are separate fields, so changing one through copy() leaves the other as
 * it was.
 */
data class Task(
    val id: Long = 0,
    val title: String,
    val description: String = "",
    val dueDateMillis: Long? = null,
    val isCompleted: Boolean = false,
    val subjectId: Long? = null,
    val status: TaskStatus = TaskStatus.TODO,
    val priority: TaskPriority = TaskPriority.MEDIUM,
    val taskType: String = "PROVA",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
