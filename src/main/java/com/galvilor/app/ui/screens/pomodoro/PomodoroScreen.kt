package com.galvilor.app.ui.screens.pomodoro

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.DesktopWindows
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvilor.app.domain.model.PomodoroType
import com.galvilor.app.util.AmbientSoundType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun PomodoroScreen(viewModel: PomodoroViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    var showDeskClock by remember { mutableStateOf(false) }
    var showSubjectMenu by remember { mutableStateOf(false) }
    var showSoundPicker by remember { mutableStateOf(false) }
    val audioPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.playCustomPhoneAudio(it, audioDisplayName(context, it)) }
    }

    if (showDeskClock) {
        DeskClockFullscreen(
            uiState = uiState,
            onTogglePlay = viewModel::toggleTimer,
            onReset = { viewModel.resetTimer() },
            onClose = { showDeskClock = false }
        )
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Pomodoro", fontWeight = FontWeight.Bold) }) }) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            if (uiState.isAlarmActive) {
                Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
                    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.Alarm, contentDescription = null)
                        Spacer(Modifier.width(8.dp))
                        Text("Tempo esgotado!", Modifier.weight(1f), fontWeight = FontWeight.Bold)
                        Button(onClick = viewModel::stopAlarm) { Text("Parar alarme") }
                    }
                }
            }

            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PomodoroType.entries.forEach { type ->
                    FilterChip(
                        selected = uiState.currentType == type,
                        onClick = { viewModel.setPomodoroType(type) },
                        label = { Text(pomodoroTypeLabel(type)) }
                    )
                }
            }

            Box(contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    progress = { uiState.timeRemainingSeconds.toFloat() / uiState.totalTimeSeconds },
                    modifier = Modifier.size(240.dp),
                    strokeWidth = 10.dp
                )
                Text(formatTimer(uiState.timeRemainingSeconds), style = MaterialTheme.typography.displayMedium)
            }

            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = { viewModel.resetTimer() }) {
                    Icon(Icons.Default.RestartAlt, contentDescription = null)
                    Text("Reiniciar")
                }
                Button(onClick = viewModel::toggleTimer) {
                    Icon(if (uiState.isRunning) Icons.Default.Pause else Icons.Default.PlayArrow, contentDescription = null)
                    Text(if (uiState.isRunning) "Pausar" else "Iniciar")
                }
            }

            Text("Presets de foco", style = MaterialTheme.typography.titleMedium)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf(15, 25, 45, 60).forEach { minutes ->
                    AssistChip(onClick = { viewModel.selectFocusPreset(minutes) }, label = { Text("$minutes min") })
                }
            }
            TextButton(onClick = { viewModel.setShowCustomDurationDialog(true) }) { Text("Personalizar tempos") }

            Box {
                val subjectName = uiState.availableSubjects.firstOrNull { it.id == uiState.selectedSubjectId }?.name
                OutlinedButton(onClick = { showSubjectMenu = true }) {
                    Icon(Icons.Default.School, contentDescription = null)
                    Text(subjectName ?: "Vincular disciplina")
                }
                DropdownMenu(expanded = showSubjectMenu, onDismissRequest = { showSubjectMenu = false }) {
                    DropdownMenuItem(text = { Text("Nenhuma") }, onClick = { viewModel.selectSubject(null); showSubjectMenu = false })
                    uiState.availableSubjects.forEach { subject ->
                        DropdownMenuItem(text = { Text(subject.name) }, onClick = { viewModel.selectSubject(subject.id); showSubjectMenu = false })
                    }
                }
            }

            OutlinedButton(onClick = { showDeskClock = true }) {
                Icon(Icons.Default.DesktopWindows, contentDescription = null)
                Text("Relógio de Mesa")
            }

            Card(Modifier.fillMaxWidth()) {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.MusicNote, contentDescription = null)
                    Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                        Text("Som Ambiente", fontWeight = FontWeight.Bold)
                        Text(
                            if (uiState.ambientSound == AmbientSoundType.CUSTOM_AUDIO) uiState.customSongName ?: uiState.ambientSound.title
                            else uiState.ambientSound.title
                        )
                    }
                    IconButton(onClick = viewModel::toggleAmbientSound) {
                        Icon(
                            if (uiState.isAmbientPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                            contentDescription = if (uiState.isAmbientPlaying) "Pausar som" else "Tocar som"
                        )
                    }
                    TextButton(onClick = { showSoundPicker = true }) { Text("Escolher") }
                }
            }

            Text("Sessões de hoje: ${uiState.sessionCount} de foco", style = MaterialTheme.typography.titleMedium)
            uiState.todaySessions.forEach { session ->
                val subject = uiState.availableSubjects.firstOrNull { it.id == session.subjectId }?.name
                ListItem(
                    headlineContent = { Text("${pomodoroTypeLabel(session.type)} • ${session.durationMinutes} min") },
                    supportingContent = {
                        Text(listOfNotNull(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(session.dateMillis)), subject).joinToString(" • "))
                    }
                )
            }
        }
    }

    if (uiState.showCustomDurationDialog) {
        var focus by remember { mutableStateOf(uiState.focusDuration.toString()) }
        var shortBreak by remember { mutableStateOf(uiState.shortBreakDuration.toString()) }
        var longBreak by remember { mutableStateOf(uiState.longBreakDuration.toString()) }
        AlertDialog(
            onDismissRequest = { viewModel.setShowCustomDurationDialog(false) },
            title = { Text("Tempos personalizados") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf(
                        Triple("Foco (min)", focus) { v: String -> focus = v },
                        Triple("Pausa curta (min)", shortBreak) { v: String -> shortBreak = v },
                        Triple("Pausa longa (min)", longBreak) { v: String -> longBreak = v }
                    ).forEach { (label, value, onChange) ->
                        OutlinedTextField(
                            value = value,
                            onValueChange = onChange,
                            label = { Text(label) },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.updateCustomDurations(
                        focus.toIntOrNull() ?: uiState.focusDuration,
                        shortBreak.toIntOrNull() ?: uiState.shortBreakDuration,
                        longBreak.toIntOrNull() ?: uiState.longBreakDuration
                    )
                }) { Text("Salvar") }
            },
            dismissButton = { TextButton(onClick = { viewModel.setShowCustomDurationDialog(false) }) { Text("Cancelar") } }
        )
    }

    if (showSoundPicker) {
        AlertDialog(
            onDismissRequest = { showSoundPicker = false },
            title = { Text("Som Ambiente") },
            text = {
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    AmbientSoundType.entries.forEach { sound ->
                        ListItem(
                            headlineContent = { Text(sound.title) },
                            supportingContent = { Text(sound.subtitle) },
                            modifier = Modifier.clickable {
                                showSoundPicker = false
                                if (sound == AmbientSoundType.CUSTOM_AUDIO) audioPicker.launch("audio/*")
                                else viewModel.selectAmbientSound(sound)
                            }
                        )
                    }
                }
            },
            confirmButton = { TextButton(onClick = { showSoundPicker = false }) { Text("Fechar") } }
        )
    }
}

internal fun pomodoroTypeLabel(type: PomodoroType): String = when (type) {
    PomodoroType.FOCUS -> "Foco"
    PomodoroType.SHORT_BREAK -> "Pausa Curta"
    PomodoroType.LONG_BREAK -> "Pausa Longa"
}

/**
 * Minutes are not wrapped into hours, like the timer notification: 10800 s shows as 180:00.
 */
internal fun formatTimer(seconds: Int): String =
    String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)

/**
 * The picked file's display name, or the last path segment when the provider gives none.
 */
private fun audioDisplayName(context: Context, uri: Uri): String =
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    } ?: uri.lastPathSegment ?: "Música do Celular"
