/*
 * Holds a storage snapshot as raw byte counts, display strings, a document count and a usage
 * percentage.
 */
package com.galvilor.app.data.local.storage

data class RealStorageInfo(
    val usedBytes: Long,
    val freeBytes: Long,
    val totalBytes: Long,
    val documentCount: Int,
    val formattedUsed: String,
    val formattedFree: String,
    val formattedTotal: String,
    val usagePercentage: Float
)
