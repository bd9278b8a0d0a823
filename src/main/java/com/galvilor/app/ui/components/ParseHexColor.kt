package com.galvilor.app.ui.components

import androidx.compose.ui.graphics.Color

/**
 * The colour of a "#RRGGBB" or "#AARRGGBB" string, as folders and tags store it. A string that
 * is not a colour gives the app's default blue.
 */
fun parseHexColor(hex: String): Color =
    try {
        Color(android.graphics.Color.parseColor(hex))
    } catch (e: IllegalArgumentException) {
        Color(0xFF3B82F6)
    }
