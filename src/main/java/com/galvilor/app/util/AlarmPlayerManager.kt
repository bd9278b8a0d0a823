package com.galvilor.app.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import com.galvilor.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Loops the pomodoro alarm (res/raw/pomodoro_alarm) on the alarm stream until stopAlarm().
 */
class AlarmPlayerManager(private val context: Context) {

    private var player: MediaPlayer? = null

    private val _isAlarmPlaying = MutableStateFlow(false)
    val isAlarmPlaying: StateFlow<Boolean> = _isAlarmPlaying.asStateFlow()

    fun startAlarm() {
        stopAlarm()
        // A player that cannot be prepared leaves the alarm silent and the flag false.
        try {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            player = MediaPlayer.create(context, R.raw.pomodoro_alarm, attributes, AudioManager.AUDIO_SESSION_ID_GENERATE)?.apply {
                isLooping = true
                start()
            }
        } catch (e: Exception) {
            player = null
        }
        _isAlarmPlaying.value = player != null
    }

    /**
     * Safe to call when no alarm is playing.
     */
    fun stopAlarm() {
        try {
            player?.stop()
        } catch (e: Exception) {}
        player?.release()
        player = null
        _isAlarmPlaying.value = false
    }
}
