package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.Document

/**
 * Nullable columns such as lastOpenedAt, folderId, subjectId, extractedText and deletedAt hold
 * null when the value is unset. An id of 0 asks Room to generate the key on insert.
 */
@Entity(tableName = "documents")
data class DocumentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val originalName: String,
    val filePath: String,
    val mimeType: String,
    val extension: String,
    val sizeBytes: Long,
    val createdAt: Long,
    val updatedAt: Long,
    val lastOpenedAt: Long?,
    val isFavorite: Boolean,
    val isProtected: Boolean,
    val isPrivate: Boolean = false,
    val folderId: Long?,
    val subjectId: Long? = null,
    val extractedText: String?,
    val isDeleted: Boolean,
    val deletedAt: Long?,
    val checksum: String,
    val pageCount: Int
) {
    /**
     * Arguments are positional, so their order must match Document's constructor. isPrivate and
     * subjectId follow by name.
     */
    fun toDomain(): Document = Document(
        id, name, originalName, filePath, mimeType, extension, sizeBytes,
        createdAt, updatedAt, lastOpenedAt, isFavorite, isProtected, folderId,
        extractedText, isDeleted, deletedAt, checksum, pageCount,
        isPrivate = isPrivate, subjectId = subjectId
    )

    companion object {
        // Named arguments make this mapping independent of the order of the entity's parameters. A
        // Document whose id is 0 gives a row that Room inserts under a newly generated key.
        fun fromDomain(doc: Document) = DocumentEntity(
            id = doc.id,
            name = doc.name,
            originalName = doc.originalName,
            filePath = doc.filePath,
            mimeType = doc.mimeType,
            extension = doc.extension,
            sizeBytes = doc.sizeBytes,
            createdAt = doc.createdAt,
            updatedAt = doc.updatedAt,
            lastOpenedAt = doc.lastOpenedAt,
            isFavorite = doc.isFavorite,
            isProtected = doc.isProtected,
            isPrivate = doc.isPrivate,
            folderId = doc.folderId,
            subjectId = doc.subjectId,
            extractedText = doc.extractedText,
            isDeleted = doc.isDeleted,
            deletedAt = doc.deletedAt,
            checksum = doc.checksum,
            pageCount = doc.pageCount
        )
    }
}
