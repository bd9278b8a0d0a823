package com.galvilor.app.ui.screens.pomodoro

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * The desk clock covers the whole app in its own window: landscape, screen kept on, system bars
 * hidden. Tapping the clock shows or hides the controls; back or the close button leaves.
 */
@Composable
internal fun DeskClockFullscreen(
    uiState: PomodoroUiState,
    onTogglePlay: () -> Unit,
    onReset: () -> Unit,
    onClose: () -> Unit
) {
    // Read outside the dialog, whose own context is not the activity.
    val activity = LocalContext.current as? Activity
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
        DisposableEffect(Unit) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window?.let {
                WindowCompat.getInsetsController(it, it.decorView).hide(WindowInsetsCompat.Type.systemBars())
            }
            DeskClockFullscreenDispose(activity, window)
        }

        val showControls = remember { mutableStateOf(true) }
        val showThemesModal = remember { mutableStateOf(false) }
        val selectedTheme = remember { mutableStateOf(DeskClockVisualTheme.MINIMAL) }
        val theme = selectedTheme.value
        var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
        LaunchedEffect(Unit) {
            while (true) {
                now = System.currentTimeMillis()
                delay(1000L)
            }
        }
        val fontFamily = when (theme) {
            DeskClockVisualTheme.NEON_7SEG, DeskClockVisualTheme.TERMINAL -> FontFamily.Monospace
            DeskClockVisualTheme.EDITORIAL, DeskClockVisualTheme.FLIP_CLOCK -> FontFamily.Serif
            else -> FontFamily.SansSerif
        }

        CompositionLocalProvider(LocalContentColor provides theme.primaryColor) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(theme.cardBackground)
                    .clickable(onClick = ControlsToggleAction(showControls, showThemesModal))
            ) {
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now)),
                        color = theme.primaryColor,
                        fontSize = 96.sp,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Light
                    )
                    Text(
                        "${pomodoroTypeLabel(uiState.currentType)} • ${formatTimer(uiState.timeRemainingSeconds)}",
                        color = theme.accentColor,
                        fontSize = 28.sp,
                        fontFamily = fontFamily
                    )
                }

                if (showControls.value) {
                    Row(
                        Modifier.fillMaxWidth().padding(16.dp).align(Alignment.TopCenter),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        IconButton(onClick = onClose) { Icon(Icons.Default.Close, "Sair do relógio") }
                        IconButton(onClick = ThemesToggleAction(showThemesModal)) { Icon(Icons.Default.Palette, "Temas") }
                    }
                    Box(Modifier.align(Alignment.BottomCenter).padding(24.dp)) {
                        DeskClockControlsRow(onReset, onTogglePlay, selectedTheme, uiState.isRunning).invoke()
                    }
                }
            }
        }

        if (showThemesModal.value) {
            Dialog(onDismissRequest = ModalDismissHandler(showThemesModal)) {
                Surface(shape = RoundedCornerShape(20.dp), color = Color(0xFF0B111C)) {
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("Temas do Relógio", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
                        LazyColumn(
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            content = ThemesListSelectorContent(theme, ThemePickHandler(selectedTheme, showThemesModal))
                        )
                    }
                }
            }
        }
    }
}
