/*
 * Immutable subject record; every field but name has a default, so a subject can be built from its
 * name alone.
 */
package com.galvilor.app.domain.model

/**
 * createdAt and updatedAt read the clock at construction; copy() keeps their old values unless new
 * ones are passed.
 */
data class Subject(
    val id: Long = 0,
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
)
