/*
 * Undoes the fullscreen desk-clock window settings when its effect leaves composition. It releases
 * the locked orientation, lets the screen sleep again, leaves fullscreen and shows the system
 * bars.
 */
package com.galvilor.app.ui.screens.pomodoro

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

internal class DeskClockFullscreenDispose(private val activity: Activity?, private val window: Window?) :
    DisposableEffectResult {
    override fun dispose() {
        // When activity or window is null, the steps that need it are skipped without error.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The insets controller is built from the window together with its decor view.
        window?.let {
            WindowCompat.getInsetsController(it, it.decorView).show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
