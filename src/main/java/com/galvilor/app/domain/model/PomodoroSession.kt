/*
 * One timed session record with a required length in minutes, an optional subject link and a type
 * defaulting to FOCUS.
 */
package com.galvilor.app.domain.model

data class PomodoroSession(
    val id: Long = 0,
    val subjectId: Long? = null,
    val durationMinutes: Int,
    val type: PomodoroType = PomodoroType.FOCUS,
    val dateMillis: Long = System.currentTimeMillis()
)
