package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.ClassType

/**
 * An id of 0 makes Room generate the key on insert. specificDate defaults to null, and isRecurring
 * defaults to true.
 */
@Entity(tableName = "class_schedules")
data class ClassScheduleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val subjectId: Long,
    val dayOfWeek: Int,
    val startTime: String,
    val endTime: String,
    val room: String = "",
    val type: String = "CLASS",
    val isRecurring: Boolean = true,
    val specificDate: Long? = null
) {
    /**
     * When the caller passes no subject data, the result has an empty name and the fixed default
     * color string.
     */
    fun toDomain(subjectName: String = "", subjectColor: String = "#3B82F6"): ClassSchedule =
        ClassSchedule(
            id = id,
            subjectId = subjectId,
            subjectName = subjectName,
            subjectColor = subjectColor,
            dayOfWeek = dayOfWeek,
            startTime = startTime,
            endTime = endTime,
            room = room,
            // Unknown stored values fall back to CLASS
            type = try { ClassType.valueOf(type) } catch (_: Exception) { ClassType.CLASS },
            isRecurring = isRecurring,
            specificDate = specificDate
        )

    companion object {
        fun fromDomain(c: ClassSchedule) = ClassScheduleEntity(
            id = c.id,
            subjectId = c.subjectId,
            dayOfWeek = c.dayOfWeek,
            startTime = c.startTime,
            endTime = c.endTime,
            room = c.room,
            type = c.type.name,
            isRecurring = c.isRecurring,
            specificDate = c.specificDate
        )
    }
}
