/*
 * Describes one timetable entry for a subject: it recurs by default with no specificDate, and its
 * start and end times are kept as strings.
 */
package com.galvilor.app.domain.model

data class ClassSchedule(
    val id: Long = 0,
    val subjectId: Long,
    val subjectName: String = "",
    val subjectColor: String = "#3B82F6",
    val dayOfWeek: Int,
    val startTime: String,
    val endTime: String,
    val room: String = "",
    val type: ClassType = ClassType.CLASS,
    val isRecurring: Boolean = true,
    val specificDate: Long? = null
)
