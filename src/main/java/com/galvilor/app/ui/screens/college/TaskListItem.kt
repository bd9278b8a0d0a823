/*
 * Builds one kanban card for each index of a task list, looks up the task's subject, and wraps
 * each callback in a function object bound to that task.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.model.TaskStatus

internal class TaskListItem(
    private val items: List<Task>,
    private val subjects: List<Subject>,
    private val onUpdateTaskStatus: (Task, TaskStatus) -> Unit,
    private val onEditTask: (Task) -> Unit,
    private val onDeleteTask: (Task) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val task = items[index]
        // The subject is the first one whose id matches, or null if none does. Each wrapper is
        // remembered and rebuilt only when its callback or the task changes.
        KanbanCard(
            task = task,
            subject = subjects.firstOrNull { it.id == task.subjectId },
            onStatusChange = remember(onUpdateTaskStatus, task) { StatusChangeCallback(onUpdateTaskStatus, task) },
            onEdit = remember(onEditTask, task) { EditTaskAction(onEditTask, task) },
            onDelete = remember(onDeleteTask, task) { DeleteTaskAction(onDeleteTask, task) }
        )
    }
}
