/*
 * Pairs each auto-update choice with a display label and an hour count; MANUAL has zero hours.
 */
package com.galvilor.app.data.local.preferences

enum class AutoUpdateInterval(val label: String, val hours: Long) {
    MANUAL("Manual", 0),
    EVERY_1_HOUR("1 hora", 1),
    EVERY_8_HOURS("8 horas", 8),
    EVERY_1_DAY("1 dia", 24),
    EVERY_1_WEEK("1 semana", 168)
}
