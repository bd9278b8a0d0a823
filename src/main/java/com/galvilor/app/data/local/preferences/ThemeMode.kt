/*
 * Lists the three theme choices: SYSTEM, LIGHT and DARK.
 */
package com.galvilor.app.data.local.preferences

enum class ThemeMode {
    SYSTEM,
    LIGHT,
    DARK
}
