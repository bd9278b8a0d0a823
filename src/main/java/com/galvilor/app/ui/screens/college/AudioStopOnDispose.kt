/*
 * Dispose result for a Compose DisposableEffect: when the effect leaves composition or its keys
 * change, audio playback is stopped.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.DisposableEffectResult
import com.galvilor.app.util.AudioPlayerManager

class AudioStopOnDispose(
    private val audioPlayerManager: AudioPlayerManager,
) : DisposableEffectResult {
    override fun dispose() { audioPlayerManager.stopAudio() }
}
