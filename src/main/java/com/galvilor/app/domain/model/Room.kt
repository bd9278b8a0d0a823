/*
 * Immutable room record: only name is required, and subjectId, when not null, refers to a subject
 * by id.
 */
package com.galvilor.app.domain.model

data class Room(
    val id: Long = 0,
    val name: String,
    val building: String = "",
    val floor: String = "",
    val subjectId: Long? = null,
    val professor: String = "",
    val notes: String = ""
)
