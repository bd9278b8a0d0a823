/*
 * Cleanup result for a DisposableEffect that unregisters the download update manager when the
 * effect leaves composition or its keys change.
 */
package com.galvilor.app.ui.screens.settings

import androidx.compose.runtime.DisposableEffectResult
import com.galvilor.app.util.DownloadUpdateManager

class UnregisterOnDispose(
    private val downloadUpdateManager: DownloadUpdateManager,
) : DisposableEffectResult {
    override fun dispose() {
        downloadUpdateManager.unregister()
    }
}
