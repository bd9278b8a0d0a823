/*
 * Shows the agenda for the chosen weekday and view mode from AgendaViewModel's state. It lists
 * that day's classes first, then the pending tasks whose due time falls before a cutoff. The
 * cutoff is set by the view mode's day count. Picking a chip calls the view model's setter, and
 * the new state flows back through uiState.
 */
package com.galvilor.app.ui.screens.agenda

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.EventNote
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvilor.app.ui.components.EmptyState
import com.galvilor.app.ui.screens.college.ChipRow
import com.galvilor.app.ui.screens.college.ScheduleSubjectLabel
import com.galvilor.app.ui.screens.college.subjectColor
import com.galvilor.app.ui.screens.college.weekDays
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The chosen weekday's classes and the pending tasks due within the view mode's span (a day, a
 * week or a month); tasks with no due date always show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgendaScreen(
    onBack: () -> Unit,
    viewModel: AgendaViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    // Each mode maps to a day count and to the wording used in the tasks heading. Monthly is a
    // flat 31 days, whatever the length of the month.
    val (days, span) = when (state.viewMode) {
        AgendaViewMode.DAILY -> 1 to "até amanhã"
        AgendaViewMode.WEEKLY -> 7 to "na semana"
        AgendaViewMode.MONTHLY -> 31 to "no mês"
    }
    // The cutoff is the current time plus whole days in milliseconds. For example, WEEKLY gives
    // now + 7 × 86,400,000 = now + 604,800,000 ms. The 86_400_000L literal makes the product a
    // Long. The cutoff is worked out again on every recomposition.
    val limit = System.currentTimeMillis() + days * 86_400_000L
    // A missing due date counts as 0, which is always at or below the cutoff, so undated tasks
    // always pass. There is no lower bound, so tasks already past their due date pass too.
    val tasks = state.tasks.filter { (it.dueDateMillis ?: 0L) <= limit }
    // The "dd/MM" pattern shows only day and month, so a task due in another year looks the same
    // as one due this year.
    val dateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
    Scaffold(topBar = {
        TopAppBar(
            title = { Text("Agenda", fontWeight = FontWeight.Bold) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar") } }
        )
    }) { padding ->
        LazyColumn(Modifier.padding(padding), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                // Every AgendaViewMode entry becomes a chip, labelled through the when below. A
                // new entry must be added there, or the when stops compiling.
                ChipRow(AgendaViewMode.entries, state.viewMode, { mode ->
                    when (mode) {
                        AgendaViewMode.DAILY -> "Diária"
                        AgendaViewMode.WEEKLY -> "Semanal"
                        AgendaViewMode.MONTHLY -> "Mensal"
                    }
                }, viewModel::setViewMode)
            }
            // weekDays holds pairs of day value and label. The chips are built from the first
            // elements, so the label lookup always finds its pair and `first` cannot throw here.
            item { ChipRow(weekDays.map { it.first }, state.selectedDayOfWeek, { d -> weekDays.first { it.first == d }.second }, viewModel::selectDay) }
            item { Text("Aulas do dia", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
            // With no classes, an empty-state card replaces the list, but the tasks section below
            // still renders.
            if (state.schedules.isEmpty()) {
                item { EmptyState(Icons.AutoMirrored.Outlined.EventNote, "Nenhuma aula neste dia", "Escolha outro dia ou cadastre aulas na grade da faculdade.") }
            }
            // The "class-" and "task-" prefixes keep keys unique across both sections of this one
            // LazyColumn. Without them, a schedule and a task with the same id would clash.
            items(state.schedules, key = { "class-${it.id}" }) { schedule ->
                Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), color = subjectColor(schedule.subjectColor).copy(alpha = 0.3f)) {
                    // ScheduleSubjectLabel returns a composable lambda, and the trailing ()
                    // invokes it inside the Surface.
                    ScheduleSubjectLabel(schedule)()
                }
            }
            item { Text("Atividades pendentes $span", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
            if (tasks.isEmpty()) item { Text("Nenhuma atividade pendente", color = MaterialTheme.colorScheme.onSurfaceVariant) }
            items(tasks, key = { "task-${it.id}" }) { task ->
                val due = task.dueDateMillis?.let { " • até " + dateFormat.format(Date(it)) } ?: ""
                Text("• ${task.title}$due", style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
