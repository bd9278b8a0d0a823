/*
 * Collects a reminder's fields as text, parses the date string on every recomposition, and enables
 * scheduling only once the title is non-blank and the date parses.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.ReminderRecurrence
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Built once with the default locale and time zone. SimpleDateFormat is lenient by default, so
 * out-of-range fields such as day 32 roll over instead of failing.
 */
private val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

/**
 * Title, text, date and time ("dd/MM/yyyy HH:mm", an hour from now at first) and recurrence of a
 * reading reminder; onSchedule gets the trimmed texts and the time in millis.
 */
@Composable
fun ReadingReminderDialog(
    initialTitle: String,
    onDismiss: () -> Unit,
    onSchedule: (title: String, description: String, timeMillis: Long, recurrence: ReminderRecurrence) -> Unit
) {
    val title = remember { mutableStateOf(initialTitle) }
    val description = remember { mutableStateOf("") }
    // 3_600_000 ms is one hour; because it is remembered, this text is set on first composition
    // and not refreshed.
    val whenText = remember { mutableStateOf(dateTimeFormat.format(Date(System.currentTimeMillis() + 3_600_000L))) }
    val recurrence = remember { mutableStateOf(ReminderRecurrence.ONCE) }
    // parse throws on text it cannot read, and runCatching turns that into null, which flags the
    // field as an error and disables Agendar. Text after a valid date and time is ignored by
    // parse.
    val time = runCatching { dateTimeFormat.parse(whenText.value)?.time }.getOrNull()
    // Agendar's enabled check is what makes the time!! in its click non-null; the description may
    // be empty.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Lembrete de leitura") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(title.value, { title.value = it }, label = { Text("Título") }, singleLine = true)
                OutlinedTextField(description.value, { description.value = it }, label = { Text("Descrição") })
                OutlinedTextField(
                    whenText.value, { whenText.value = it }, label = { Text("Data e hora (dd/MM/aaaa HH:mm)") },
                    singleLine = true, isError = time == null
                )
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // FilterChip selection follows recurrence, so exactly one of the three chips
                    // shows as selected.
                    listOf(ReminderRecurrence.ONCE to "Uma vez", ReminderRecurrence.DAILY to "Diário", ReminderRecurrence.WEEKLY to "Semanal").forEach { (value, label) ->
                        FilterChip(recurrence.value == value, { recurrence.value = value }, label = { Text(label) })
                    }
                }
            }
        },
        confirmButton = {
            Button(enabled = title.value.isNotBlank() && time != null, onClick = {
                onSchedule(title.value.trim(), description.value.trim(), time!!, recurrence.value)
            }) { Text("Agendar") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } }
    )
}
