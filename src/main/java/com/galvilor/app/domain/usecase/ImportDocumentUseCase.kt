package com.galvilor.app.domain.usecase

import android.net.Uri
import com.galvilor.app.data.local.storage.FileStorageManager
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.repository.DocumentRepository
import com.galvilor.app.domain.repository.TagRepository
import com.galvilor.app.util.OcrEngine
import com.galvilor.app.util.PdfUtils
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance, holding no state of its own beyond the injected collaborators.
 */
@Singleton
class ImportDocumentUseCase @Inject constructor(
    private val documentRepository: DocumentRepository,
    private val storageManager: FileStorageManager,
    private val ocrEngine: OcrEngine,
    private val tagRepository: TagRepository
) {
    /**
     * Verifica si un documento con el mismo contenido ya existe.
     */
    suspend fun checkDuplicate(uri: Uri): Document? {
        // This checksum is recomputed in execute, so the two calls are independent.
        val checksum = storageManager.calculateChecksum(uri)
        // A blank checksum skips the lookup, and the result is null ("no duplicate").
        if (checksum.isNotBlank()) {
            return documentRepository.findDocumentByChecksum(checksum)
        }
        return null
    }

    /**
     * Copies the file into app storage, counts PDF pages, runs OCR, then inserts and links the
     * tags. The id passed in is overwriteDocumentId, or 0 when that is null.
     */
    suspend fun execute(
        uri: Uri,
        customName: String? = null,
        folderId: Long? = null,
        tagIds: List<Long> = emptyList(),
        isFavorite: Boolean = false,
        isProtected: Boolean = false,
        overwriteDocumentId: Long? = null
    ): Document {
        // 1. Extract metadata
        val originalName = storageManager.getFileNameFromUri(uri)
        // The MIME type is passed to OCR along with the copied file.
        val mimeType = storageManager.getMimeTypeFromUri(uri)
        val fileType = storageManager.getExtension(uri, originalName)
        // A null or blank customName falls back to the original file name.
        val finalName = customName?.takeIf { it.isNotBlank() } ?: originalName
        // The size may be 0 or negative. The stored size then falls back to the copied file's
        // length.
        val fileSize = storageManager.getFileSizeFromUri(uri)
        val checksum = storageManager.calculateChecksum(uri)

        // 2. Generate unique local filename
        val sanitizedOriginal = originalName.substringBeforeLast('.').replace(" ", "_").ifBlank { "document" }
        // The name keeps only spaces replaced. For example, "My Notes.pdf" becomes "My_Notes", and
        // ".pdf" alone becomes "document". A type of "FILE" adds no extension, while "PDF" adds
        // ".pdf".
        val ext = if (fileType != "FILE") ".${fileType.lowercase()}" else ""
        // The millisecond prefix keeps two imports of the same name apart unless they land in the
        // same millisecond. An example result is "<millis>_My_Notes.pdf".
        val newFileName = "${System.currentTimeMillis()}_${sanitizedOriginal}$ext"

        // 3. Copy file to app storage
        val localFile = storageManager.copyFileToAppStorage(uri, newFileName)

        // 4. Calculate page count (for PDFs)
        val pageCount = if (fileType == "PDF") {
            // Only PDFs are counted. Every other type is stored with a page count of 1.
            PdfUtils.getPdfPageCount(localFile)
        } else 1

        // 5. Extract text (OCR)
        val extractedText = ocrEngine.extractTextFromFile(localFile, mimeType)

        // 6. Save document
        val document = Document(
            id = overwriteDocumentId ?: 0,
            name = finalName,
            originalName = originalName,
            filePath = localFile.absolutePath,
            mimeType = mimeType,
            extension = fileType,
            sizeBytes = if (fileSize > 0) fileSize else localFile.length(),
            createdAt = System.currentTimeMillis(),
            lastOpenedAt = System.currentTimeMillis(),
            isFavorite = isFavorite,
            isProtected = isProtected,
            folderId = folderId,
            extractedText = extractedText.takeIf { it.isNotBlank() },
            checksum = checksum,
            pageCount = pageCount
        )

        // Blank OCR text goes in as null (extractedText above), not as an empty string.
        val docId = documentRepository.insertDocument(document)
        tagRepository.setTagsForDocument(docId, tagIds)

        // The document built above still carries 0 or the overwrite id, so the returned copy
        // carries the id from insert instead.
        return document.copy(id = docId)
    }
}
