package com.galvilor.app.util

/**
 * Represents the active playback state of any audio file.
 */
data class AudioPlaybackState(
    val isPlaying: Boolean = false,
    val isPaused: Boolean = false,
    val currentPositionMs: Int = 0,
    val durationMs: Int = 0,
    val currentFilePath: String? = null
)
