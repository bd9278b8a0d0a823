package com.galvilor.app.data.local.entity

import com.galvilor.app.domain.model.Document

data class DocumentEntity(
    val id: Long = 0,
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
     * subjectId are not passed.
     */
    fun toDomain(): Document = Document(
        id, name, originalName, filePath, mimeType, extension, sizeBytes,
        createdAt, updatedAt, lastOpenedAt, isFavorite, isProtected, folderId,
        extractedText, isDeleted, deletedAt, checksum, pageCount
    )

    companion object {
        // isPrivate and subjectId are not taken from the Document, so they keep their defaults of
        // false and null.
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
            folderId = doc.folderId,
            extractedText = doc.extractedText,
            isDeleted = doc.isDeleted,
            deletedAt = doc.deletedAt,
            checksum = doc.checksum,
            pageCount = doc.pageCount
        )
    }
}
