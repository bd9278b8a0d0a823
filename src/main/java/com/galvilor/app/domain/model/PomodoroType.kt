/*
 * Kinds of interval a PomodoroSession records: one focus kind and two break kinds.
 */
package com.galvilor.app.domain.model

enum class PomodoroType {
    FOCUS,
    SHORT_BREAK,
    LONG_BREAK
}
