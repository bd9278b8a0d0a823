/*
 * Runs a countdown Pomodoro timer for one screen and reports progress through notifications. A
 * private mutable state holds the durations, the phase type, the remaining seconds and the running
 * flag. It is merged with subjects, today's sessions, the alarm flag and the ambient-sound state
 * into one eagerly shared uiState. startTimer launches a coroutine that ticks once a second and
 * refreshes an ongoing silent notification. At zero it stops, starts the alarm, posts a loud
 * completion notification and saves a session; stopAlarm then picks the next phase. Each path that
 * restarts or resets first cancels timerJob, so only one loop ever decrements the remaining time.
 */
package com.galvilor.app.ui.screens.pomodoro

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galvilor.app.MainActivity
import com.galvilor.app.R
import com.galvilor.app.domain.model.PomodoroSession
import com.galvilor.app.domain.model.PomodoroType
import com.galvilor.app.domain.repository.PomodoroRepository
import com.galvilor.app.domain.repository.SubjectRepository
import com.galvilor.app.util.AlarmPlayerManager
import com.galvilor.app.util.AmbientSoundManager
import com.galvilor.app.util.AmbientSoundType

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repositories and the application context, which lives longer than the
 * ViewModel. The managers and notification builders therefore hold no screen-scoped context.
 */
@HiltViewModel
class PomodoroViewModel @Inject constructor(
    private val pomodoroRepository: PomodoroRepository,
    private val subjectRepository: SubjectRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * This state is written here, but the derived fields (sessionCount, subjects, sessions, alarm
     * and ambient flags) are only filled in the combined uiState. Reading those fields from this
     * flow gives whatever PomodoroUiState() starts with.
     */
    private val _uiState = MutableStateFlow(PomodoroUiState())

    /**
     * Holds the single live countdown loop. Every start, pause, reset and onCleared cancels it
     * before anything else.
     */
    private var timerJob: Job? = null
    /**
     * Properties initialize top to bottom, so both managers must be declared above uiState, whose
     * initializer reads their flows.
     */
    private val alarmPlayerManager = AlarmPlayerManager(context)
    val ambientSoundManager = AmbientSoundManager(context)

    // NotificationManager e IDs de Notificação
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * The two IDs are different, so cancelling the running notification leaves the completion
     * alert in place. They also serve as PendingIntent request codes, which stops
     * FLAG_UPDATE_CURRENT on one intent from overwriting the other.
     */
    private val NOTIFICATION_ID = 4001
    private val FINISHED_NOTIFICATION_ID = 4002
    /**
     * Android keeps a channel's importance and sound once it is created under an ID, so later
     * edits to the settings in createNotificationChannels only take effect under a new ID.
     */
    private val CHANNEL_ID = "lembdocs_pomodoro_channel"
    private val FINISHED_CHANNEL_ID = "lembdocs_pomodoro_finished_channel"

    /**
     * The nested combine packs the three ambient flows into a Triple, so the outer combine has
     * five inputs. SharingStarted.Eagerly keeps value current even with no collector, which
     * stopAlarm relies on. The start-of-day passed to getSessionsForToday is computed once, when
     * this property initializes.
     */
    val uiState: StateFlow<PomodoroUiState> = combine(
        _uiState,
        subjectRepository.getAllSubjects(),
        pomodoroRepository.getSessionsForToday(getStartOfDayMillis()),
        alarmPlayerManager.isAlarmPlaying,
        combine(
            ambientSoundManager.currentSound,
            ambientSoundManager.isPlaying,
            ambientSoundManager.customSongName
        ) { sound, playing, name -> Triple(sound, playing, name) }
    ) { state, subjectsList, sessionsList, isAlarmPlaying, ambientState ->
        val focusSessionsCount = sessionsList.count { it.type == PomodoroType.FOCUS }
        // Only FOCUS sessions count toward sessionCount, though break sessions are also stored and
        // listed in todaySessions.
        state.copy(
            isAlarmActive = isAlarmPlaying,
            sessionCount = focusSessionsCount,
            availableSubjects = subjectsList,
            todaySessions = sessionsList,
            ambientSound = ambientState.first,
            isAmbientPlaying = ambientState.second,
            customSongName = ambientState.third
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = PomodoroUiState()
    )

    /**
     * The channels must exist before the first notify call, so they are created at construction.
     */
    init {
        createNotificationChannels()
    }

    private fun createNotificationChannels() {
        // 1. Canal do relógio ativo (prioridade LOW - silencioso)
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Foco e Pomodoro",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = "Notificações ativas do cronômetro de estudo"
            setShowBadge(false)
        }

        // 2. Canal de conclusão (prioridade HIGH - som, vibração e popup headsup)
        val finishedChannel = NotificationChannel(
            FINISHED_CHANNEL_ID,
            "Conclusão de Foco e Descanso",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = "Alertas sonoros de conclusão do Pomodoro"
            enableVibration(true)
            // The values are in milliseconds: no delay, then 500 on, 250 off and 500 on.
            vibrationPattern = longArrayOf(0, 500, 250, 500)
            
            // Definir som de notificação padrão explicitamente
            val alarmSound = android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION)
            val audioAttributes = android.media.AudioAttributes.Builder()
                .setUsage(android.media.AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            setSound(alarmSound, audioAttributes)
        }

        // Calling this again with an existing ID does not reset settings the user has changed for
        // that channel.
        notificationManager.createNotificationChannel(channel)
        notificationManager.createNotificationChannel(finishedChannel)
    }

    fun selectSubject(subjectId: Long?) {
        _uiState.update { it.copy(selectedSubjectId = subjectId) }
    }

    fun setShowCustomDurationDialog(show: Boolean) {
        _uiState.update { it.copy(showCustomDurationDialog = show) }
    }

    /**
     * Configura e reseta imediatamente o cronômetro para um valor preset de minutos.
     */
    fun selectFocusPreset(minutes: Int) {
        // For example, 0 becomes 1 minute and 240 becomes 180, while 25 gives 1500 seconds.
        val validMins = minutes.coerceIn(1, 180)
        val targetSeconds = validMins * 60

        // The loop is stopped before the new value is written, so it cannot decrement the fresh
        // preset.
        timerJob?.cancel()
        cancelNotification()
        alarmPlayerManager.stopAlarm()

        // focusDuration is also stored, so a later resetTimer(FOCUS) brings this preset back.
        _uiState.update { state ->
            state.copy(
                currentType = PomodoroType.FOCUS,
                timeRemainingSeconds = targetSeconds,
                totalTimeSeconds = targetSeconds,
                isRunning = false,
                focusDuration = validMins
            )
        }
    }

    fun updateCustomDurations(focusMins: Int, shortBreakMins: Int, longBreakMins: Int) {
        // Focus is kept within 1–180 minutes, a short break within 1–60 and a long break within
        // 1–90.
        val validFocus = focusMins.coerceIn(1, 180)
        val validShort = shortBreakMins.coerceIn(1, 60)
        val validLong = longBreakMins.coerceIn(1, 90)

        _uiState.update { state ->
            state.copy(
                focusDuration = validFocus,
                shortBreakDuration = validShort,
                longBreakDuration = validLong,
                showCustomDurationDialog = false
            )
        }
        // Keeps the current type but applies its new duration. This discards any progress and
        // leaves the timer stopped.
        resetTimer()
    }

    fun setPomodoroType(type: PomodoroType) {
        alarmPlayerManager.stopAlarm()
        resetTimer(type)
    }

    fun toggleTimer() {
        // Any alarm still sounding is silenced whether the tap pauses or starts the timer.
        alarmPlayerManager.stopAlarm()
        if (_uiState.value.isRunning) {
            pauseTimer()
        } else {
            startTimer()
        }
    }

    private fun startTimer() {
        // A timer at zero restarts a full period of the same type instead of finishing at once.
        if (_uiState.value.timeRemainingSeconds <= 0) {
            resetTimer(_uiState.value.currentType)
        }

        // The flag must be true before the launch, because the loop condition reads it.
        _uiState.update { it.copy(isRunning = true) }

        // Auto-reproduz o som selecionado, se não houver áudio ativo no momento
        if (ambientSoundManager.currentSound.value != AmbientSoundType.OFF && !ambientSoundManager.isPlaying.value) {
            // Re-selecting the current sound is how playback is started here.
            ambientSoundManager.selectSound(ambientSoundManager.currentSound.value)
        }

        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            // Each pass notifies first and decrements after the delay. With 2 s left it shows 2,
            // waits and sets 1, then shows 1, waits and sets 0, then exits. Pausing ends the loop
            // by clearing isRunning or by cancelling the delay.
            while (_uiState.value.timeRemainingSeconds > 0 && _uiState.value.isRunning) {
                // Atualiza a notificação a cada tick de 1 segundo
                updateNotification(_uiState.value.timeRemainingSeconds, _uiState.value.currentType)
                delay(1000L)
                _uiState.update { state ->
                    state.copy(timeRemainingSeconds = state.timeRemainingSeconds - 1)
                }
            }

            // Only reached when the loop ends normally. A cancelled job throws from delay and
            // never gets here, and a pause leaves seconds above zero.
            if (_uiState.value.timeRemainingSeconds <= 0) {
                handleTimerFinished()
            }
        }
    }

    private fun pauseTimer() {
        // Cancelling interrupts the pending delay, so no extra second is subtracted after the
        // pause.
        timerJob?.cancel()
        _uiState.update { it.copy(isRunning = false) }
        cancelNotification()
        if (ambientSoundManager.isPlaying.value) {
            ambientSoundManager.stop()
        }
    }

    /**
     * A null type keeps the current phase. For example, SHORT_BREAK with shortBreakDuration 5
     * gives 300 seconds. The alarm and ambient sound are not touched here.
     */
    fun resetTimer(type: PomodoroType? = null) {
        timerJob?.cancel()
        cancelNotification()

        val targetType = type ?: _uiState.value.currentType
        val seconds = when (targetType) {
            PomodoroType.FOCUS -> _uiState.value.focusDuration * 60
            PomodoroType.SHORT_BREAK -> _uiState.value.shortBreakDuration * 60
            PomodoroType.LONG_BREAK -> _uiState.value.longBreakDuration * 60
        }

        _uiState.update { state ->
            state.copy(
                currentType = targetType,
                timeRemainingSeconds = seconds,
                totalTimeSeconds = seconds,
                isRunning = false
            )
        }
    }

    private fun handleTimerFinished() {
        // The snapshot is taken before the update, so the saved session records the phase that
        // just ended.
        val currentState = _uiState.value
        _uiState.update { it.copy(isRunning = false) }
        // Only the running notification is removed here; the completion notification posted just
        // below uses the other ID.
        cancelNotification()
        
        // 1. Inicia o som de alarme
        alarmPlayerManager.startAlarm()

        // 2. Dispara notificação de conclusão de alta prioridade
        sendCompletionNotification(currentState.currentType)
        
        viewModelScope.launch {
            // totalTimeSeconds is always minutes × 60 when set by resetTimer or selectFocusPreset,
            // so 1500 / 60 records exactly 25.
            val session = PomodoroSession(
                subjectId = currentState.selectedSubjectId,
                durationMinutes = currentState.totalTimeSeconds / 60,
                type = currentState.currentType,
                dateMillis = System.currentTimeMillis()
            )
            pomodoroRepository.insertSession(session)
        }
    }

    private fun sendCompletionNotification(type: PomodoroType) {
        // Any exception is swallowed, so a notification failure cannot interrupt the finish path.
        // The timer has already stopped before this point.
        try {
            val title = when (type) {
                PomodoroType.FOCUS -> "Sessão de Foco Concluída"
                PomodoroType.SHORT_BREAK, PomodoroType.LONG_BREAK -> "Descanso Finalizado"
            }
            val text = when (type) {
                PomodoroType.FOCUS -> "Tempo concluído! Hora de relaxar a mente."
                PomodoroType.SHORT_BREAK, PomodoroType.LONG_BREAK -> "Pronto para a próxima etapa de estudos?"
            }

            val intent = Intent(context, MainActivity::class.java).apply {
                action = "ACTION_OPEN_POMODORO"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("TARGET_SCREEN", "pomodoro")
            }

            val pendingIntent = PendingIntent.getActivity(
                context,
                FINISHED_NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Priority, defaults and vibration matter only where channels do not apply; from API
            // 26 on, the channel's importance and sound govern.
            val builder = NotificationCompat.Builder(context, FINISHED_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon_v21)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVibrate(longArrayOf(0, 500, 250, 500))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

            notificationManager.notify(FINISHED_NOTIFICATION_ID, builder.build())
        } catch (e: Exception) {
            // Falhas ao notificar são ignoradas
        }
    }

    /**
     * Called when the user dismisses the alarm, and it also moves the timer on to the next phase.
     */
    fun stopAlarm() {
        alarmPlayerManager.stopAlarm()
        // After focus, every fourth count gives a long break. The finished focus is already saved
        // and counted in uiState: with sessionCount 4 it is LONG_BREAK, with 5 SHORT_BREAK. Any
        // break leads back to FOCUS.
        val nextType = if (_uiState.value.currentType == PomodoroType.FOCUS) {
            // Reads the public uiState, because sessionCount is only filled in there. A count of 0
            // falls through to a short break.
            val focusCount = uiState.value.sessionCount
            if (focusCount > 0 && focusCount % 4 == 0) PomodoroType.LONG_BREAK else PomodoroType.SHORT_BREAK
        } else {
            PomodoroType.FOCUS
        }
        resetTimer(nextType)
    }

    fun selectAmbientSound(sound: AmbientSoundType) {
        ambientSoundManager.selectSound(sound)
    }

    fun playCustomPhoneAudio(uri: Uri, name: String) {
        ambientSoundManager.playCustomAudio(uri, name)
    }

    fun toggleAmbientSound() {
        ambientSoundManager.togglePlay()
    }

    /**
     * Minutes are not wrapped into hours, so 125 s shows "02:05" and 180 minutes shows "180:00".
     */
    private fun updateNotification(secondsRemaining: Int, type: PomodoroType) {
        try {
            val mins = secondsRemaining / 60
            val secs = secondsRemaining % 60
            val timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", mins, secs)

            val title = when (type) {
                PomodoroType.FOCUS -> "⏳ Foco: $timeFormatted"
                PomodoroType.SHORT_BREAK -> "☕ Pausa: $timeFormatted"
                PomodoroType.LONG_BREAK -> "🌿 Descanso: $timeFormatted"
            }

            val intent = Intent(context, MainActivity::class.java).apply {
                action = "ACTION_OPEN_POMODORO"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("TARGET_SCREEN", "pomodoro")
            }

            val pendingIntent = PendingIntent.getActivity(
                context,
                NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon_v21)
                .setContentTitle(title)
                .setContentText("Mantenha o foco em seus estudos e anotações")
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)

            // Posting under the same ID replaces the previous tick's notification instead of
            // adding a new one.
            notificationManager.notify(NOTIFICATION_ID, builder.build())
        } catch (e: Exception) {
            // Falhas ao notificar são ignoradas
        }
    }

    private fun cancelNotification() {
        try {
            // Only the running notification is cleared. The completion one stays until it is
            // tapped (it auto-cancels) or dismissed.
            notificationManager.cancel(NOTIFICATION_ID)
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Stops the loop, the notification, the alarm and the ambient sound, so nothing keeps playing
     * after the screen's ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        timerJob?.cancel()
        cancelNotification()
        alarmPlayerManager.stopAlarm()
        ambientSoundManager.stop()
    }

    private fun getStartOfDayMillis(): Long {
        // Uses the device's default time zone and locale, so the result is local midnight of the
        // current day.
        val calendar = java.util.Calendar.getInstance()
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
