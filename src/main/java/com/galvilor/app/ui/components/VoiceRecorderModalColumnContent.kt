/*
 * Renders the body of a voice-recorder modal as a composable function object, with every piece of
 * state passed in from outside, so the class holds none of its own. Tapping the pulsing circle
 * either stops the recorder and stores the returned file path, or checks microphone permission and
 * then starts recording and clears any earlier path. The saved path drives the rest of the screen:
 * it picks the circle colors and the instruction text, shows a playback card and enables the save
 * button. Saving hands title, notes, subject id, recorded seconds and path to the callback, then
 * dismisses.
 */
package com.galvilor.app.ui.components

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.util.AudioPlayerManager
import com.galvilor.app.util.AudioRecordState
import com.galvilor.app.util.AudioRecorderManager
import java.util.Locale

internal class VoiceRecorderModalColumnContent(
    private val audioPlayerManager: AudioPlayerManager,
    private val availableSubjects: List<Subject>,
    private val onSaveVoiceNote: (String, String, Long, Long, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val pulseScale: State<Float>,
    private val recordState: State<AudioRecordState>,
    private val savedAudioPath: MutableState<String?>,
    private val micLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val audioRecorderManager: AudioRecorderManager,
    private val hasMicPermission: MutableState<Boolean>,
    private val totalRecordedSeconds: MutableState<Int>,
    private val title: MutableState<String>,
    private val selectedSubjectId: MutableState<Long?>,
    private val notes: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Gravador de Voz",
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.ExtraBold
                    ),
                    color = MaterialTheme.colorScheme.onSurface
                )
                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Fechar",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Animated Pulse Circle
            Box(
                modifier = Modifier
                    .size(130.dp)
                    .scale(pulseScale.value)
                    .clip(CircleShape)
                    .background(
                        brush = Brush.radialGradient(
                            colors = when {
                                // The branch order sets the precedence: a running recording wins
                                // over an existing file, which wins over idle. This gives a red
                                // gradient while recording, a solid primary-to-blue gradient once
                                // a file exists, and a faint primary tint otherwise.
                                recordState.value.isRecording -> listOf(
                                    Color(0xFFEF4444),
                                    Color(0xFF991B1B)
                                )
                                savedAudioPath.value != null -> listOf(
                                    MaterialTheme.colorScheme.primary,
                                    Color(0xFF1D4ED8)
                                )
                                else -> listOf(
                                    MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
                                    MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
                                )
                            }
                        )
                    )
                    .clickable {
                        // The tap toggles on the live recorder state, and whatever stopRecording
                        // returns, including null, becomes the saved path.
                        if (recordState.value.isRecording) {
                            savedAudioPath.value = audioRecorderManager.stopRecording()
                        } else {
                            // Without permission, the tap only launches the system request and
                            // returns. Nothing here retries after the result arrives, so recording
                            // starts only on a later tap.
                            if (!hasMicPermission.value) {
                                micLauncher.launch(Manifest.permission.RECORD_AUDIO)
                                return@clickable
                            }
                            audioRecorderManager.startRecording()
                            // Clearing the path after starting hides the playback card and
                            // disables save until the next stopRecording supplies a new path.
                            savedAudioPath.value = null
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The Stop icon shows while recording and the Mic icon otherwise. The tint is
                // white on either strong gradient and primary on the faint idle background.
                Icon(
                    imageVector = if (recordState.value.isRecording) Icons.Default.Stop else Icons.Default.Mic,
                    contentDescription = "Gravar",
                    modifier = Modifier.size(54.dp),
                    tint = if (recordState.value.isRecording)
                        Color.White
                    else if (savedAudioPath.value != null)
                        Color.White
                    else
                        MaterialTheme.colorScheme.primary
                )
            }

            Spacer(modifier = Modifier.height(14.dp))

            // Display recording progress / lengths
            val mins = (if (recordState.value.isRecording) recordState.value.durationSeconds else totalRecordedSeconds.value) / 60
            val secs = (if (recordState.value.isRecording) recordState.value.durationSeconds else totalRecordedSeconds.value) % 60

            Text(
                text = String.format(Locale.getDefault(), "%02d:%02d", mins, secs),
                style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Bold),
                color = if (recordState.value.isRecording) Color(0xFFEF4444) else MaterialTheme.colorScheme.onSurface
            )

            // The message follows the same precedence as the circle gradient, so text and color
            // always describe the same state.
            val txtInstruction = when {
                recordState.value.isRecording -> "Gravando áudio da aula..."
                savedAudioPath.value != null -> "Áudio gravado com sucesso! Ouça abaixo:"
                else -> "Toque no microfone para iniciar a gravação"
            }

            Text(
                txtInstruction,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Playback Card if file has been recorded!
            if (savedAudioPath.value != null) {
                // The !! cannot fail inside this non-null branch. onPlayRequest reads
                // savedAudioPath again at click time, so it plays whichever file is current then.
                // The duration is multiplied as an Int before widening, for example 90 seconds
                // becomes 90000L.
                AudioPlayerCard(
                    filePath = savedAudioPath.value!!,
                    totalDurationMillis = (totalRecordedSeconds.value * 1000).toLong(),
                    manager = audioPlayerManager,
                    onPlayRequest = {
                        audioPlayerManager.play(
                            filePath = savedAudioPath.value!!,
                            onComplete = { }
                        )
                    }
                )
                Spacer(modifier = Modifier.height(14.dp))
            }

            // Metadata Input fields
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it },
                label = { Text("Título descritivo da Gravação") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                shape = RoundedCornerShape(12.dp)
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Subject selection among the first three subjects
            if (availableSubjects.isNotEmpty()) {
                Text(
                    text = "Vincular à Disciplina:",
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.align(Alignment.Start)
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Only the first three subjects get chips, so a selectedSubjectId that belongs
                    // to a later subject shows no chip as selected.
                    availableSubjects.take(3).forEach { subject ->
                        val isSelected = selectedSubjectId.value == subject.id
                        // Clicking the selected chip sets the id back to null, and clicking
                        // another chip replaces it, so at most one subject is linked at a time.
                        FilterChip(
                            selected = isSelected,
                            onClick = { selectedSubjectId.value = if (isSelected) null else subject.id },
                            label = {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // A small dot in the subject's own color sits before its name,
                                    // using the color that parseHexColor produces from colorHex.
                                    Box(
                                        modifier = Modifier
                                            .size(6.dp)
                                            .clip(CircleShape)
                                            .background(parseHexColor(subject.colorHex), CircleShape)
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Text(subject.name, fontSize = 10.sp)
                                }
                            }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Save triggers
            Button(
                onClick = {
                    val path = savedAudioPath.value
                    if (path != null) {
                        // The argument order must match the callback's (String, String, Long,
                        // Long, String) signature, which the compiler checks only by type: title
                        // and notes are both Strings, and the subject id and duration are both
                        // Longs, so swapping either pair would still compile. With no subject
                        // chosen, the id is sent as -1L.
                        onSaveVoiceNote(
                            title.value,
                            notes.value,
                            selectedSubjectId.value ?: -1L,
                            totalRecordedSeconds.value.toLong(),
                            path
                        )
                        // Dismissal happens only after a successful save call. A click with no
                        // path does nothing, because the button is also disabled in that state.
                        onDismiss()
                    }
                },
                modifier = Modifier.fillMaxWidth().height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                enabled = savedAudioPath.value != null
            ) {
                Text("SALVAR NÁLISE DE VOZ", fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
