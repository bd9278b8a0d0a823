package com.galvilor.app.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

private val LightColors = lightColorScheme(
    primary = Color(0xFF7C3AED),
    secondary = Color(0xFF3B82F6),
    background = Color(0xFFF8F7FC),
    surface = Color.White,
    surfaceVariant = Color(0xFFEDEBF5)
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFFA855F7),
    secondary = Color(0xFF60A5FA),
    background = Color(0xFF0F0E17),
    surface = Color(0xFF1A1826),
    surfaceVariant = Color(0xFF2A2738)
)

/**
 * The app's Material 3 theme. dynamicColor uses the wallpaper colours where the system has them
 * (Android 12+); otherwise the app's own light or dark scheme is used.
 */
@Composable
fun GalviLorTheme(
    darkTheme: Boolean,
    dynamicColor: Boolean,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (darkTheme) dynamicDarkColorScheme(LocalContext.current) else dynamicLightColorScheme(LocalContext.current)
        darkTheme -> DarkColors
        else -> LightColors
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
