/*
 * Defines the join table that forms the many-to-many relation between documents and tags.
 */
package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Each instance links one document to one tag. Deleting either side deletes the link.
 */
@Entity(
    tableName = "document_tag_cross_ref",
    primaryKeys = ["documentId", "tagId"],
    foreignKeys = [
        ForeignKey(
            entity = DocumentEntity::class,
            parentColumns = ["id"],
            childColumns = ["documentId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = TagEntity::class,
            parentColumns = ["id"],
            childColumns = ["tagId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("tagId")]
)
/**
 * The pair is the composite primary key, so the same link cannot be stored twice. tagId gets its
 * own index because the key already serves lookups by documentId, its leading column.
 */
data class DocumentTagCrossRef(
    val documentId: Long,
    val tagId: Long
)
