/*
 * Defines the fixed set of visual styles for the desk clock, each entry bundling a Portuguese
 * title and description, a Material icon and three colors. The theme list in the selector walks
 * values() in declaration order, so the order of entries here is the order the user sees. That
 * list reads title, description and icon for each card, primaryColor for the selected border,
 * title and check badge, and cardBackground for the icon tile.
 */
package com.galvilor.app.ui.screens.pomodoro

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Brightness1
import androidx.compose.material.icons.filled.FilterFrames
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.Spa
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material.icons.filled.WbTwilight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * All three colors are ARGB hex values whose top byte FF makes them fully opaque; primaryColor is
 * the foreground tint, and cardBackground is a dark fill behind the icon.
 */
enum class DeskClockVisualTheme(
    val title: String,
    val description: String,
    val icon: ImageVector,
    val primaryColor: Color,
    val accentColor: Color,
    val cardBackground: Color
) {
    /**
     * Its background is pure black 0xFF000000, the same value TERMINAL uses, paired with a white
     * primary color.
     */
    MINIMAL(
        title = "Minimal OLED",
        description = "Preto absoluto com tipografia limpa e foco total",
        icon = Icons.Default.Brightness1,
        primaryColor = Color(0xFFFFFFFF),
        accentColor = Color(0xFF3B82F6),
        cardBackground = Color(0xFF000000)
    ),
    NEON_7SEG(
        title = "Neon 7-Segmentos",
        description = "Display digital LED com segmentos brilhantes",
        icon = Icons.Default.Speed,
        primaryColor = Color(0xFF00F0FF),
        accentColor = Color(0xFF0080FF),
        cardBackground = Color(0xFF030E14)
    ),
    /**
     * The primary color is a near-white slate, so the icon and the selected title read almost
     * white on the dark navy tile.
     */
    FLIP_CLOCK(
        title = "Flip Clock Vintage",
        description = "Painel mecânico retrô split-flap com divisor",
        icon = Icons.Default.AccessTime,
        primaryColor = Color(0xFFF8FAFC),
        accentColor = Color(0xFFF59E0B),
        cardBackground = Color(0xFF0F172A)
    ),
    CYBER_HUD(
        title = "Cyber HUD",
        description = "Interface holográfica com anéis orbitais",
        icon = Icons.Default.Hub,
        primaryColor = Color(0xFF38BDF8),
        accentColor = Color(0xFF818CF8),
        cardBackground = Color(0xFF050B14)
    ),
    ZEN_BREATHE(
        title = "Zen Breathe",
        description = "Pulsação orgânica sincronizada à respiração",
        icon = Icons.Default.Spa,
        primaryColor = Color(0xFFA7F3D0),
        accentColor = Color(0xFF10B981),
        cardBackground = Color(0xFF021B14)
    ),
    AURORA(
        title = "Aurora Boreal",
        description = "Gradientes cósmicos em esmeralda e ciano",
        icon = Icons.Default.WbTwilight,
        primaryColor = Color(0xFF2DD4BF),
        accentColor = Color(0xFF818CF8),
        cardBackground = Color(0xFF03121E)
    ),
    GLASS(
        title = "Glassmorphism",
        description = "Cards translúcidos foscos com brilho de vidro",
        icon = Icons.Default.FilterFrames,
        primaryColor = Color(0xFFFFFFFF),
        accentColor = Color(0xFF60A5FA),
        cardBackground = Color(0xFF0A0F1D)
    ),
    /**
     * The primary and accent colors are two greens of different lightness on the same pure black
     * background as MINIMAL.
     */
    TERMINAL(
        title = "Terminal Matrix",
        description = "Estilo clássico monospace verde fósforo",
        icon = Icons.Default.Terminal,
        primaryColor = Color(0xFF22C55E),
        accentColor = Color(0xFF4ADE80),
        cardBackground = Color(0xFF000000)
    ),
    EDITORIAL(
        title = "Editorial Serif",
        description = "Tipografia com serifas e detalhes dourados",
        icon = Icons.Default.MenuBook,
        primaryColor = Color(0xFFFDE68A),
        accentColor = Color(0xFFD97706),
        cardBackground = Color(0xFF14120C)
    ),
    /**
     * The constant name differs from its title "Frostline Ice", so name() and valueOf() use
     * TUNDRA. Renaming or reordering any constant changes name() or ordinal for code that relies
     * on them.
     */
    TUNDRA(
        title = "Frostline Ice",
        description = "Design exclusivo com tons de gelo e safira",
        icon = Icons.Default.AcUnit,
        primaryColor = Color(0xFF67E8F9),
        accentColor = Color(0xFF3B82F6),
        cardBackground = Color(0xFF030B17)
    )
}
