/*
 * Room row for one pomodoro session and its mapping to and from PomodoroSession, with the type
 * stored as its enum constant name.
 */
package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.PomodoroSession
import com.galvilor.app.domain.model.PomodoroType

/**
 * dateMillis defaults to construction time and is the column PomodoroDao sorts and filters on.
 * durationMinutes has no default and must be given.
 */
@Entity(tableName = "pomodoro_sessions")
data class PomodoroSessionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val subjectId: Long? = null,
    val durationMinutes: Int,
    val type: String = "FOCUS",
    val dateMillis: Long = System.currentTimeMillis()
) {
    /**
     * Unknown stored types fall back to FOCUS.
     */
    fun toDomain(): PomodoroSession = PomodoroSession(
        id = id,
        subjectId = subjectId,
        durationMinutes = durationMinutes,
        type = try { PomodoroType.valueOf(type) } catch (_: Exception) { PomodoroType.FOCUS },
        dateMillis = dateMillis
    )

    companion object {
        fun fromDomain(s: PomodoroSession) = PomodoroSessionEntity(
            id = s.id,
            subjectId = s.subjectId,
            durationMinutes = s.durationMinutes,
            type = s.type.name,
            dateMillis = s.dateMillis
        )
    }
}
