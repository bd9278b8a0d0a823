package com.galvilor.app.domain.usecase

import android.graphics.Bitmap
import com.galvilor.app.data.local.storage.FileStorageManager
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.repository.DocumentRepository
import com.galvilor.app.util.OcrEngine
import com.galvilor.app.util.PdfUtils
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScanDocumentUseCase @Inject constructor(
    private val documentRepository: DocumentRepository,
    private val storageManager: FileStorageManager,
    private val ocrEngine: OcrEngine
) {
    /**
     * Scans multiple captured bitmaps, builds a multi-page PDF,
     * calculates its checksum, and extracts the OCR text of all pages.
     */
    suspend fun execute(
        bitmaps: List<Bitmap>,
        documentName: String,
        folderId: Long? = null,
        isFavorite: Boolean = false,
        isProtected: Boolean = false
    ): Document {
        // Rejecting an empty list before any file is written means no empty PDF is made and
        // pageCount is never 0.
        if (bitmaps.isEmpty()) {
            throw IllegalArgumentException("Bitmaps list cannot be empty for scanning")
        }

        // 1. Generate the multi-page PDF file
        val fileName = "${System.currentTimeMillis()}_${documentName.replace(" ", "_").replace(File.separatorChar, '_')}.pdf"
        // The on-disk name gets a millisecond prefix and underscores in place of spaces and path
        // separators, e.g. "My doc 1/2" becomes "<millis>_My_doc_1_2.pdf".
        val pdfFile = File(appStorageDir(), fileName)
        
        // The PDF must be fully written here, because the checksum and sizeBytes below both read
        // it.
        PdfUtils.createPdfFromBitmaps(bitmaps, pdfFile)

        // 2. Calculate checksum
        val checksum = storageManager.calculateFileChecksum(pdfFile)

        // 3. Run OCR processing across all bitmap pages
        val ocrText = StringBuilder()
        // Pages whose text is blank are skipped, so each kept page ends with one newline, and
        // all-blank pages give a null ocrText.
        bitmaps.forEach { bmp ->
            val text = ocrEngine.extractTextFromBitmap(bmp)
            if (text.isNotBlank()) {
                ocrText.append(text).append("\n")
            }
        }

        // 4. Assemble Document Metadata Model
        val cleanName = if (documentName.endsWith(".pdf", true)) documentName else "$documentName.pdf"
        
        // The stored name gets ".pdf" added only when it is missing (case-insensitive), so
        // "Scan.PDF" stays as it is.
        val document = Document(
            name = cleanName,
            originalName = cleanName,
            filePath = pdfFile.absolutePath,
            mimeType = "application/pdf",
            extension = "PDF",
            sizeBytes = pdfFile.length(),
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis(),
            isFavorite = isFavorite,
            isProtected = isProtected,
            folderId = folderId,
            extractedText = ocrText.toString().takeIf { it.isNotBlank() },
            checksum = checksum,
            pageCount = bitmaps.size
        )

        // 5. Insert and Persist in repository
        val insertedId = documentRepository.insertDocument(document)
        // Only the returned copy carries the repository-assigned id.
        return document.copy(id = insertedId)
    }

    /**
     * Every call writes and then deletes a zero-byte file, and only its parent directory is kept.
     */
    private fun appStorageDir(): File {
        // Derives the app storage directory from a temporary file written through the storage manager,
        // falling back to /tmp when it has no parent
        val dummyFile = storageManager.saveBytesToAppStorage(ByteArray(0), "dummy.tmp")
        val appDir = dummyFile.parentFile
        dummyFile.delete()
        return appDir ?: File("/tmp")
    }
}
