package com.galvilor.app.util

/**
 * Represents the active recording state and duration.
 */
data class AudioRecordState(
    val isRecording: Boolean = false,
    val durationSeconds: Int = 0,
    val currentFilePath: String? = null,
    val errorMessage: String? = null
)
