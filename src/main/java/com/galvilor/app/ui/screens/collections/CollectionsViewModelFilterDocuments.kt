/*
 * Filters a document list first by a search text and then by category, returning the result
 * without modifying the input; categories are matched on the uppercased file extension.
 */
package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.DocumentCategory

fun filterDocuments(
    list: List<Document>,
    query: String,
    category: DocumentCategory,
): List<Document> {
    var filtered = list

    // Search filter
    if (query.isNotBlank()) {
        // Blank queries skip this step; otherwise the trimmed text is matched as a substring of
        // the name or extension, ignoring case, so " pd " matches extension "pdf".
        val q = query.trim()
        filtered = filtered.filter { doc ->
            doc.name.contains(q, ignoreCase = true) || doc.extension.contains(q, ignoreCase = true)
        }
    }

    // Category filter
    return when (category) {
        DocumentCategory.ALL -> filtered
        DocumentCategory.FAVORITES -> filtered.filter { it.isFavorite }
        DocumentCategory.PDF -> filtered.filter { it.extension.uppercase() == "PDF" }
        DocumentCategory.IMAGE -> filtered.filter {
            val ext = it.extension.uppercase()
            ext in listOf("JPG", "JPEG", "PNG", "HEIC", "HEIF", "WEBP", "GIF", "BMP", "RAW", "CR2", "NEF", "ARW", "DNG")
        }
        DocumentCategory.DOC -> filtered.filter {
            val ext = it.extension.uppercase()
            ext in listOf("DOC", "DOCX", "TXT", "XLS", "XLSX", "PPT", "PPTX", "CSV", "MD", "JSON")
        }
        // OTHER is whatever falls outside the PDF, IMAGE and DOC lists, so an extension such as
        // "zip" uppercases to "ZIP" and lands here.
        DocumentCategory.OTHER -> filtered.filter {
            val ext = it.extension.uppercase()
            ext !in listOf(
                "PDF", "JPG", "JPEG", "PNG", "HEIC", "HEIF", "WEBP", "GIF", "BMP", "RAW", "CR2", "NEF", "ARW", "DNG",
                "DOC", "DOCX", "TXT", "XLS", "XLSX", "PPT", "PPTX", "CSV", "MD", "JSON"
            )
        }
        else -> filtered
    }
}
