package com.galvilor.app.data.local.entity

/**
 * Each instance links one document to one tag.
 */
data class DocumentTagCrossRef(
    val documentId: Long,
    val tagId: Long
)
