package com.galvilor.app.util

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.galvilor.app.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Loops the chosen ambient track (res/raw/lofi_NN) or a song picked from the phone.
 */
class AmbientSoundManager(private val context: Context) {

    private var player: MediaPlayer? = null
    private var customUri: Uri? = null

    private val _currentSound = MutableStateFlow(AmbientSoundType.OFF)
    val currentSound: StateFlow<AmbientSoundType> = _currentSound.asStateFlow()

    private val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying.asStateFlow()

    private val _customSongName = MutableStateFlow<String?>(null)
    val customSongName: StateFlow<String?> = _customSongName.asStateFlow()

    /**
     * Index trackNumber - 1 holds the placeholder track of LOFI_NN.
     */
    private val tracks = intArrayOf(
        R.raw.lofi_01, R.raw.lofi_02, R.raw.lofi_03, R.raw.lofi_04, R.raw.lofi_05, R.raw.lofi_06,
        R.raw.lofi_07, R.raw.lofi_08, R.raw.lofi_09, R.raw.lofi_10, R.raw.lofi_11, R.raw.lofi_12,
        R.raw.lofi_13, R.raw.lofi_14, R.raw.lofi_15, R.raw.lofi_16, R.raw.lofi_17
    )

    /**
     * Plays the sound at once; OFF stops. CUSTOM_AUDIO replays the last phone song, if any.
     */
    fun selectSound(sound: AmbientSoundType) {
        release()
        _currentSound.value = sound
        player = try {
            when (sound) {
                AmbientSoundType.OFF -> null
                AmbientSoundType.CUSTOM_AUDIO -> customUri?.let { MediaPlayer.create(context, it) }
                else -> MediaPlayer.create(context, tracks[sound.trackNumber - 1])
            }
        } catch (e: Exception) {
            null
        }
        player?.apply {
            isLooping = true
            start()
        }
        _isPlaying.value = player != null
    }

    fun playCustomAudio(uri: Uri, name: String) {
        customUri = uri
        _customSongName.value = name
        selectSound(AmbientSoundType.CUSTOM_AUDIO)
    }

    /**
     * Pauses or resumes; with nothing loaded it starts the current sound.
     */
    fun togglePlay() {
        val current = player
        when {
            current == null -> selectSound(_currentSound.value)
            current.isPlaying -> {
                current.pause()
                _isPlaying.value = false
            }
            else -> {
                current.start()
                _isPlaying.value = true
            }
        }
    }

    /**
     * Stops playback but keeps the chosen sound, so it can start again later.
     */
    fun stop() {
        release()
        _isPlaying.value = false
    }

    private fun release() {
        try {
            player?.stop()
        } catch (e: Exception) {}
        player?.release()
        player = null
    }
}
