package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence

/**
 * Entidad de recordatorio persistida en Room.
 */
@Entity(tableName = "reminders")
data class ReminderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val documentId: Long? = null,
    val documentName: String = "",
    val title: String,
    val description: String = "",
    val targetTimeMillis: Long,
    val recurrence: String = "ONCE",
    val isActive: Boolean = true,
    val isCompleted: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Copies each column across. valueOf matches names exactly, so a stored recurrence that
     * matches no constant, such as one left by a renamed constant, reads as ONCE instead of
     * throwing.
     */
    fun toDomain(): Reminder = Reminder(
        id = id, documentId = documentId, documentName = documentName,
        title = title, description = description, targetTimeMillis = targetTimeMillis,
        recurrence = try { ReminderRecurrence.valueOf(recurrence) } catch (_: Exception) { ReminderRecurrence.ONCE },
        isActive = isActive, isCompleted = isCompleted, createdAt = createdAt
    )

    companion object {
        // Keeps the domain id and createdAt. An id of 0 lets Room assign a new key on insert.
        fun fromDomain(reminder: Reminder): ReminderEntity = ReminderEntity(
            id = reminder.id, documentId = reminder.documentId, documentName = reminder.documentName,
            title = reminder.title, description = reminder.description, targetTimeMillis = reminder.targetTimeMillis,
            recurrence = reminder.recurrence.name, isActive = reminder.isActive, isCompleted = reminder.isCompleted,
            createdAt = reminder.createdAt
        )
    }
}
