/*
 * Stores a Subject in the subjects table, the parent that rooms.subjectId points to, and converts
 * it to and from the domain model field by field.
 */
package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.Subject

@Entity(tableName = "subjects")
data class SubjectEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val professor: String = "",
    val course: String = "",
    val semester: String = "",
    val code: String = "",
    val room: String = "",
    val schedule: String = "",
    val colorHex: String = "#3B82F6",
    val absences: Int = 0,
    val notes: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * Passes all thirteen fields by position, so their order must match Subject's constructor,
     * since adjacent Strings swapped would still compile.
     */
    fun toDomain() = Subject(id, name, professor, course, semester, code, room, schedule, colorHex, absences, notes, createdAt, updatedAt)
    companion object {
        fun fromDomain(s: Subject) = SubjectEntity(s.id, s.name, s.professor, s.course, s.semester, s.code, s.room, s.schedule, s.colorHex, s.absences, s.notes, s.createdAt, s.updatedAt)
    }
}
