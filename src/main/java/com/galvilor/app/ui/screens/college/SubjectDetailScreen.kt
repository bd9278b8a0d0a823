/*
 * Renders one subject's detail from the view model's uiState. Depending on that state it shows a
 * loading spinner, a not-found empty state, or a lazy list with an info card, the weekly classes
 * and the tasks. The state is collected once per composition, and every branch reads the same
 * snapshot, so the subject and its lists always come from one emission. The header of the task
 * section comes from SubjectDetailTaskRow, which receives the view model. A task added there
 * reaches this list only when uiState emits again.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.School
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvilor.app.ui.components.EmptyState

/**
 * One subject with its weekly classes and its tasks; the task header adds a task to it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubjectDetailScreen(
    onBack: () -> Unit,
    viewModel: SubjectDetailViewModel = hiltViewModel()
) {
    // The by delegate reads the current value, and each new emission recomposes the screen.
    val state by viewModel.uiState.collectAsState()
    // Held in a local val so that the null check below smart-casts it to non-null inside the list
    // builder.
    val subject = state.subject
    Scaffold(topBar = {
        TopAppBar(
            title = { Text(subject?.name ?: "Disciplina", fontWeight = FontWeight.Bold) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar") } }
        )
    }) { padding ->
        if (state.isLoading) {
            // Checked before the null subject, because while loading the subject is still null and
            // would otherwise show the not-found state.
            Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else if (subject == null) {
            // Reached only when loading has ended and the state still has no subject.
            EmptyState(Icons.Outlined.School, "Disciplina não encontrada", "Ela pode ter sido removida.", Modifier.padding(padding))
        } else {
            LazyColumn(Modifier.padding(padding), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item {
                    Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
                        Column(Modifier.padding(16.dp)) {
                            Text(subject.name, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = subjectColor(subject.colorHex))
                            // Optional fields become label/value pairs, and blank values are
                            // dropped. A subject with only a room filled in therefore shows just
                            // "Sala: …" under its name.
                            listOf("Professor" to subject.professor, "Curso" to subject.course, "Semestre" to subject.semester, "Sala" to subject.room)
                                .filter { it.second.isNotBlank() }
                                .forEach { (label, value) -> Text("$label: $value", style = MaterialTheme.typography.bodyMedium) }
                            // Always shown, even when the count is 0.
                            Text("Faltas: ${subject.absences}", style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
                item { Text("Aulas", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
                // The empty notice is an extra item; the items call below adds nothing for an
                // empty list, so the two never both show rows.
                if (state.schedules.isEmpty()) item { Text("Nenhuma aula cadastrada", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                // The "class-" and "task-" prefixes keep a schedule and a task that share an id
                // from colliding. LazyColumn throws on duplicate keys.
                items(state.schedules, key = { "class-${it.id}" }) { schedule ->
                    Surface(shape = RoundedCornerShape(10.dp), color = subjectColor(schedule.subjectColor).copy(alpha = 0.3f)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Looks up the day label by dayOfWeek in weekDays. A day with no
                            // matching pair shows an empty label instead of failing.
                            Text(weekDays.firstOrNull { it.first == schedule.dayOfWeek }?.second ?: "", Modifier.padding(start = 8.dp), fontWeight = FontWeight.Bold)
                            // ScheduleSubjectLabel returns a composable lambda, which is invoked
                            // here right away.
                            ScheduleSubjectLabel(schedule)()
                        }
                    }
                }
                // SubjectDetailTaskRow returns the item's content lambda, so it is passed as
                // content instead of being called.
                item(content = SubjectDetailTaskRow(viewModel))
                if (state.tasks.isEmpty()) item { Text("Nenhuma tarefa", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                // Each task shows its title and the text that statusTitle maps from its status.
                items(state.tasks, key = { "task-${it.id}" }) { task ->
                    Text("• ${task.title} (${statusTitle(task.status)})", style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
