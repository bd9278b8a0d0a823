package com.galvilor.app.domain.model

/**
 * Only name is required. documentCount is not stored; it stays 0 unless the caller fills it in.
 */
data class Folder(
    val id: Long = 0,
    val name: String,
    val icon: String = "📁",
    val colorHex: String = "#3B82F6",
    val documentCount: Int = 0,
    val updatedAt: Long = System.currentTimeMillis()
)
