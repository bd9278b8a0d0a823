/*
 * Shows a modal dialog for recording a voice note and filling in its title, notes and subject. The
 * recorder and player managers and every form field are remembered here and handed as state
 * holders to VoiceRecorderModalColumnContent, so edits made there land in this composable's state.
 * While the recorder reports isRecording, a coroutine counts elapsed seconds and pushes them back
 * to the recorder, and a pulse scale animates. When the dialog leaves composition, the player is
 * released and any recording still running is cancelled.
 */
package com.galvilor.app.ui.components

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.util.AudioPlayerManager
import com.galvilor.app.util.AudioRecorderManager
import kotlinx.coroutines.delay

/**
 * availableSubjects defaults to empty, so the dialog can open with no subjects to choose from.
 */
@Composable
fun VoiceRecorderModal(
    availableSubjects: List<Subject> = emptyList(),
    onDismiss: () -> Unit,
    onSaveVoiceNote: (title: String, notes: String, subjectId: Long, durationSeconds: Long, filePath: String) -> Unit
) {
    val context = LocalContext.current
    // remember keeps one recorder and one player for the dialog's lifetime; without it each
    // recomposition would build fresh managers and drop the recording in progress.
    val audioRecorderManager = remember { AudioRecorderManager(context) }
    val audioPlayerManager = remember { AudioPlayerManager(context) }

    // This is kept as a State object rather than a delegated value, so the timer loop and
    // onDispose read the recorder's current value each time instead of a snapshot.
    val recordState = audioRecorderManager.recordState.collectAsState()

    val title = remember { mutableStateOf("") }
    val notes = remember { mutableStateOf("") }
    val selectedSubjectId = remember { mutableStateOf<Long?>(null) }

    val savedAudioPath = remember { mutableStateOf<String?>(null) }
    val totalRecordedSeconds = remember { mutableStateOf(0) }

    // Permission is checked once, on first composition; after that only the launcher callback
    // updates it.
    val hasMicPermission = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        )
    }

    val micLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        hasMicPermission.value = isGranted
    }

    // Cleanup
    DisposableEffect(Unit) {
        // onDispose runs when the dialog leaves composition, and it cancels the recording only if
        // one is still active.
        onDispose {
            audioPlayerManager.release()
            if (recordState.value.isRecording) {
                audioRecorderManager.cancelRecording()
            }
        }
    }

    // Timer tick while recording
    LaunchedEffect(recordState.value.isRecording) {
        // The effect is keyed on isRecording, so flipping to false cancels the running loop, and
        // the relaunched effect does nothing.
        if (recordState.value.isRecording) {
            // The counter is reset at each new recording, not on stop, so the last total stays
            // readable after stopping.
            totalRecordedSeconds.value = 0
            while (recordState.value.isRecording) {
                // The counter rises only after each full second, so stopping at 2.5 seconds leaves
                // it at 2.
                delay(1000)
                totalRecordedSeconds.value++
                audioRecorderManager.updateDuration(totalRecordedSeconds.value)
            }
        }
    }

    // Pulse animation while recording
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    // When not recording, both ends are 1f and nothing visibly moves; while recording, the scale
    // swings between 1 and 1.25 over 800 ms each way.
    val pulseScale = infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = if (recordState.value.isRecording) 1.25f else 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulseScale"
    )

    // Turning off the platform default width lets the Surface below take 94 percent of the window
    // width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .wrapContentHeight(),
            shape = RoundedCornerShape(28.dp),
            tonalElevation = 8.dp,
            color = MaterialTheme.colorScheme.surface
        ) {
            // The holders are passed themselves, not their values, so writes made inside the
            // content recompose this dialog.
            VoiceRecorderModalColumnContent(
                audioPlayerManager, availableSubjects, onSaveVoiceNote, onDismiss, pulseScale, recordState,
                savedAudioPath, micLauncher, audioRecorderManager, hasMicPermission, totalRecordedSeconds,
                title, selectedSubjectId, notes
            )()
        }
    }
}
