package com.galvilor.app.util

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Encapsulates Android MediaRecorder to handle microphone recording smoothly.
 * Recordings are written directly to internal storage file system under audio_notes/
 * in the format `audio_<timestamp>.m4a`.
 */
class AudioRecorderManager(private val context: Context) {

    private var recorder: MediaRecorder? = null
    private var currentFile: File? = null
    private var startTimeMillis: Long = 0

    private val _recordState = MutableStateFlow(AudioRecordState())
    val recordState: StateFlow<AudioRecordState> = _recordState.asStateFlow()

    private fun createRecorder(): MediaRecorder {
        // The context constructor exists only from API 31 (S). Older versions use the deprecated
        // no-argument one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
    }

    /**
     * Begins recording to internal storage.
     */
    fun startRecording(): Boolean {
        try {
            // Finalizes any earlier session; a file that stopped cleanly is kept, not deleted.
            stopRecording() // Ensure prior sessions are closed

            val audioDir = File(context.filesDir, "audio_notes")
            audioDir.mkdirs()

            // The name uses epoch milliseconds, e.g. audio_1700000000000.m4a.
            val outputFile = File(audioDir, "audio_${System.currentTimeMillis()}.m4a")
            currentFile = outputFile

            // MediaRecorder requires source, then format, then encoder and output, then prepare
            // before start. A wrong order throws IllegalStateException, which the generic catch
            // handles.
            recorder = createRecorder()
            recorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // 128000 bit/s AAC is about 960 KB per minute (128000 / 8 × 60 bytes).
                setAudioEncodingBitRate(128000)
                setAudioSamplingRate(44100)
                setOutputFile(outputFile.absolutePath)

                prepare()
                start()
            }

            startTimeMillis = System.currentTimeMillis()
            _recordState.value = AudioRecordState(
                isRecording = true,
                currentFilePath = outputFile.absolutePath
            )
            return true
        } catch (e: IOException) {
            stopRecording()
            _recordState.value = AudioRecordState(errorMessage = "Erro ao iniciar gravação: ${e.localizedMessage}")
            return false
        } catch (e: Exception) {
            stopRecording()
            _recordState.value = AudioRecordState(errorMessage = "Erro inesperado no microfone: ${e.localizedMessage}")
            return false
        }
    }

    /**
     * Ignored once stopped, so a late tick cannot change a finished recording's duration.
     */
    fun updateDuration(durationSeconds: Int) {
        if (_recordState.value.isRecording) {
            _recordState.value = _recordState.value.copy(durationSeconds = durationSeconds)
        }
    }

    /**
     * Stops recording and returns the absolute file path of the audio.
     */
    fun stopRecording(): String? {
        if (recorder != null) {
            try {
                // stop() throws if the recording captured no data. That file is then deleted and
                // no path is returned, and release still runs.
                recorder?.stop()
            } catch (e: Exception) {
                currentFile?.delete()
                currentFile = null
            }
            try {
                recorder?.release()
            } catch (e: Exception) {}
            recorder = null
        }
        val path = currentFile?.absolutePath
        // copy keeps the path and duration for display after stopping.
        _recordState.value = _recordState.value.copy(isRecording = false)
        return path
    }

    /**
     * Cancels the active recording and deletes the file from local storage.
     */
    fun cancelRecording() {
        stopRecording()
        // The file is deleted only after the recorder has released it.
        currentFile?.delete()
        currentFile = null
        _recordState.value = AudioRecordState()
    }
}
