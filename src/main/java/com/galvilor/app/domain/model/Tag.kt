/*
 * Named tag whose colour string defaults to the same value Subject uses.
 */
package com.galvilor.app.domain.model

data class Tag(
    val id: Long = 0,
    val name: String,
    val colorHex: String = "#3B82F6"
)
