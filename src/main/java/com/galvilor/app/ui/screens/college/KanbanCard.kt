/*
 * Draws one task as a card, with small helpers that turn a status or a priority into its
 * Portuguese label. statusTitle reuses the filter tab title by looking up the AcademicFilterTab
 * entry with the same name as the status, so every TaskStatus name must also be an
 * AcademicFilterTab entry name, or valueOf throws. The card holds no state of its own. It only
 * reads the task and its optional subject, and it hands every tap to the caller through
 * onStatusChange, onEdit or onDelete.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.model.TaskPriority
import com.galvilor.app.domain.model.TaskStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The column title of a status, the same text as its filter tab. */
internal fun statusTitle(status: TaskStatus): String = AcademicFilterTab.valueOf(status.name).title

/**
 * The when lists every TaskPriority, so adding a new priority will not compile until it gets a
 * label here.
 */
internal fun priorityTitle(priority: TaskPriority): String = when (priority) {
    TaskPriority.LOW -> "Baixa"
    TaskPriority.MEDIUM -> "Média"
    TaskPriority.HIGH -> "Alta"
}

/**
 * One task: its subject, type, priority and due date, buttons that move it to each other column,
 * and edit and delete.
 */
@Composable
internal fun KanbanCard(
    task: Task,
    subject: Subject?,
    onStatusChange: (TaskStatus) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
        Column(Modifier.padding(12.dp)) {
            // A task without a subject shows no colour row, and the card then starts with the
            // title.
            if (subject != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // subjectColor turns the stored hex into a colour, and a value that does not
                    // parse shows the default blue.
                    Box(Modifier.size(8.dp).clip(CircleShape).background(subjectColor(subject.colorHex)))
                    Spacer(Modifier.width(6.dp))
                    Text(subject.name, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            Text(task.title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            // An empty or whitespace-only description is not shown at all, and a longer one is cut
            // off after two lines.
            if (task.description.isNotBlank()) {
                Text(task.description, style = MaterialTheme.typography.bodySmall, maxLines = 2)
            }
            // A task with no due date adds nothing. Otherwise the date is formatted as
            // day/month/four-digit year, using the device's default locale and time zone.
            val due = task.dueDateMillis?.let { " • Prazo: " + SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(it)) } ?: ""
            // taskType is printed as its string form. For example, a HIGH task with no due date
            // reads "<type> • Prioridade Alta".
            Text("${task.taskType} • Prioridade ${priorityTitle(task.priority)}$due", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // There is one button for every status except the current one, so with N statuses
                // the card shows N−1 buttons. A tap only reports the target status, and the card
                // moves only once the caller updates the task.
                TaskStatus.entries.filter { it != task.status }.forEach { status ->
                    TextButton(onClick = { onStatusChange(status) }) { Text("→ ${statusTitle(status)}", fontSize = 11.sp) }
                }
            }
            Row {
                // The weighted spacer takes up the free width, which pushes the edit and delete
                // icons to the right edge.
                Spacer(Modifier.weight(1f))
                IconButton(onClick = onEdit, modifier = Modifier.size(32.dp)) { Icon(Icons.Default.Edit, contentDescription = "Editar atividade") }
                IconButton(onClick = onDelete, modifier = Modifier.size(32.dp)) { Icon(Icons.Default.Delete, contentDescription = "Excluir atividade") }
            }
        }
    }
}
