/*
 * Holds in val properties everything the Pomodoro screen shows: the countdown, the timer type, the
 * configured durations, the subject choice, today's sessions, dialog visibility and ambient sound
 * settings.
 */
package com.galvilor.app.ui.screens.pomodoro

import com.galvilor.app.domain.model.PomodoroSession
import com.galvilor.app.domain.model.PomodoroType
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.util.AmbientSoundType

/**
 * The durations are in minutes while the two timer fields count seconds, so the 1500-second
 * defaults equal focusDuration 25 times 60. As a data class it gives copy() to change single
 * fields without mutating.
 */
data class PomodoroUiState(
    val timeRemainingSeconds: Int = 1500, // 25 mins default
    val totalTimeSeconds: Int = 1500,
    val isRunning: Boolean = false,
    val isAlarmActive: Boolean = false,
    val currentType: PomodoroType = PomodoroType.FOCUS,
    
    // Configurations
    val focusDuration: Int = 25,
    val shortBreakDuration: Int = 5,
    val longBreakDuration: Int = 15,
    val sessionCount: Int = 0,
    
    // Subject linking
    val availableSubjects: List<Subject> = emptyList(),
    val selectedSubjectId: Long? = null,
    
    // Today's sessions
    val todaySessions: List<PomodoroSession> = emptyList(),
    
    // Custom session duration
    val showCustomDurationDialog: Boolean = false,
    
    // Ambient Sound
    val ambientSound: AmbientSoundType = AmbientSoundType.OFF,
    val isAmbientPlaying: Boolean = false,
    val customSongName: String? = null
)
