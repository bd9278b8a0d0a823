/*
 * Stores a Room domain object in the rooms table, optionally linked to one subject, and converts
 * it both ways field by field.
 */
package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.Room

/**
 * Deleting a subject sets subjectId to null in its rooms rather than deleting them.
 */
@Entity(
    tableName = "rooms",
    foreignKeys = [ForeignKey(
        entity = SubjectEntity::class,
        parentColumns = ["id"],
        childColumns = ["subjectId"],
        onDelete = ForeignKey.SET_NULL
    )],
    indices = [Index("subjectId")]
)
data class RoomEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val building: String = "",
    val floor: String = "",
    val subjectId: Long? = null,
    val professor: String = "",
    val notes: String = ""
) {
    /**
     * Arguments are passed by position, so their order must match Room's constructor, since
     * swapped String fields would still compile.
     */
    fun toDomain() = Room(id, name, building, floor, subjectId, professor, notes)
    companion object {
        fun fromDomain(r: Room) = RoomEntity(r.id, r.name, r.building, r.floor, r.subjectId, r.professor, r.notes)
    }
}
