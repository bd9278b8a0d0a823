package com.galvilor.app.util

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Encapsulates Android MediaPlayer for playing, pausing, resuming, and updating progress.
 * Tracks progress with a coroutine emitting updates every 80ms.
 */
class AudioPlayerManager(private val context: Context) {

    private var mediaPlayer: MediaPlayer? = null
    private var progressJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val _playbackState = MutableStateFlow(AudioPlaybackState())
    val playbackState: StateFlow<AudioPlaybackState> = _playbackState.asStateFlow()

    /**
     * Called when a track started by play() plays to its end.
     */
    private var onComplete: (() -> Unit)? = null

    /**
     * Like playAudio, and calls onComplete when the track ends.
     */
    fun play(filePath: String, onComplete: () -> Unit) {
        this.onComplete = onComplete
        playAudio(filePath)
    }

    /**
     * Starts playback of the specified file, or pauses/resumes it if it is already loaded.
     */
    fun playAudio(filePath: String) {
        val file = File(filePath)
        if (!file.exists()) return

        val currentState = _playbackState.value
        // The same path with a live player toggles pause/resume. A finished track is neither
        // playing nor paused, so it falls through and restarts from the beginning.
        if (currentState.currentFilePath == filePath && mediaPlayer != null) {
            if (currentState.isPlaying) {
                // Pause the active file
                mediaPlayer?.pause()
                progressJob?.cancel()
                _playbackState.value = currentState.copy(isPlaying = false, isPaused = true)
                return
            } else if (currentState.isPaused) {
                // Resume paused file
                mediaPlayer?.start()
                startProgressTracker()
                _playbackState.value = currentState.copy(isPlaying = true, isPaused = false)
                return
            }
        }

        // Start new file
        stopAudio()

        val player = MediaPlayer()
        try {
            player.apply {
                setDataSource(context, Uri.fromFile(file))
                // prepare() is synchronous and throws on an unreadable file. The catch below then
                // releases the player and leaves the default state.
                prepare()
                // The path and duration are kept after completion. Setting isPlaying to false also
                // ends the tracker loop.
                setOnCompletionListener {
                    progressJob?.cancel()
                    _playbackState.value = AudioPlaybackState(
                        isPlaying = false,
                        currentFilePath = filePath,
                        durationMs = this.duration,
                        currentPositionMs = 0
                    )
                    onComplete?.invoke()
                }
                start()
            }
            mediaPlayer = player
            _playbackState.value = AudioPlaybackState(
                isPlaying = true,
                currentFilePath = filePath,
                durationMs = player.duration,
                currentPositionMs = 0
            )
            startProgressTracker()
        } catch (e: Exception) {
            player.release()
            _playbackState.value = AudioPlaybackState()
        }
    }

    private fun startProgressTracker() {
        progressJob?.cancel()
        progressJob = scope.launch {
            // The loop exits once isPlaying is false, even if the job is not cancelled.
            while (isActive && mediaPlayer != null && _playbackState.value.isPlaying) {
                try {
                    val pos = mediaPlayer?.currentPosition ?: 0
                    // If the player becomes null between checks, the last known duration is kept
                    // rather than dropping to 0.
                    val dur = mediaPlayer?.duration ?: _playbackState.value.durationMs
                    _playbackState.value = _playbackState.value.copy(
                        currentPositionMs = pos,
                        durationMs = dur
                    )
                } catch (e: Exception) {
                    // Ignore transient progress tracking exceptions
                }
                // An 80 ms interval gives about 12 position updates per second.
                delay(80)
            }
        }
    }

    fun seekTo(positionMs: Int) {
        mediaPlayer?.seekTo(positionMs)
        // Updates the position at once so the UI need not wait up to 80 ms for the next tick.
        _playbackState.value = _playbackState.value.copy(currentPositionMs = positionMs)
    }

    /**
     * stop and release are guarded separately so a failing stop still releases the player. This
     * can be called when no player exists.
     */
    fun stopAudio() {
        progressJob?.cancel()
        try {
            mediaPlayer?.stop()
        } catch (e: Exception) {}
        try {
            mediaPlayer?.release()
        } catch (e: Exception) {}
        mediaPlayer = null
        _playbackState.value = AudioPlaybackState()
    }

    /**
     * Stops playback and ends the progress scope; the manager is not used afterwards.
     */
    fun release() {
        stopAudio()
        onComplete = null
        scope.cancel()
    }
}
