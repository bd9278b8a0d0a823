/*
 * Reminder record with a required title and target time in milliseconds, an optional document
 * link, and a recurrence defaulting to ONCE.
 */
package com.galvilor.app.domain.model

/**
 * documentName defaults to an empty string, not null like documentId, and a new reminder starts
 * active and not completed.
 */
data class Reminder(
    val id: Long = 0,
    val documentId: Long? = null,
    val documentName: String = "",
    val title: String,
    val description: String = "",
    val targetTimeMillis: Long,
    val recurrence: ReminderRecurrence = ReminderRecurrence.ONCE,
    val isActive: Boolean = true,
    val isCompleted: Boolean = false,
    val createdAt: Long = System.currentTimeMillis()
)
