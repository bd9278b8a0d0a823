package com.galvilor.app.domain.model

/**
 * The first eighteen parameters are in the order DocumentEntity.toDomain() passes them
 * positionally. tags are not stored with the document row, so a document read from the database
 * carries none unless the caller fills them in.
 */
data class Document(
    val id: Long = 0,
    val name: String,
    val originalName: String,
    val filePath: String,
    val mimeType: String,
    val extension: String,
    val sizeBytes: Long,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val lastOpenedAt: Long? = null,
    val isFavorite: Boolean = false,
    val isProtected: Boolean = false,
    val folderId: Long? = null,
    val extractedText: String? = null,
    val isDeleted: Boolean = false,
    val deletedAt: Long? = null,
    val checksum: String = "",
    val pageCount: Int = 1,
    val isPrivate: Boolean = false,
    val subjectId: Long? = null,
    val tags: List<Tag> = emptyList()
) {
    /**
     * Derived from the extension and MIME type, so it always agrees with the stored file. Text
     * files are the notes the app saves as .txt.
     */
    val documentType: DocumentType
        get() = when {
            extension.equals("pdf", ignoreCase = true) || mimeType == "application/pdf" -> DocumentType.PDF
            mimeType.startsWith("audio/") -> DocumentType.AUDIO
            mimeType == "text/plain" || extension.equals("txt", ignoreCase = true) -> DocumentType.NOTE
            else -> DocumentType.OTHER
        }
}
