/*
 * Immutable note record holding text, optional links to a document, folder and subject with their
 * display names, an optional audio clip and its length, a color string, a category and three
 * flags.
 */
package com.galvilor.app.domain.model

/**
 * createdAt and updatedAt each default to the clock reading taken when the instance is built, so
 * copy() keeps both unless new values are passed.
 */
data class Note(
    val id: Long = 0,
    val title: String = "",
    val content: String = "",
    val documentId: Long? = null,
    val documentName: String? = null,
    val folderId: Long? = null,
    val folderName: String? = null,
    val subjectId: Long? = null,
    val subjectName: String? = null,
    val audioFilePath: String? = null,
    val audioDurationMs: Long? = null,
    val colorHex: String = "#3B82F6",
    val category: NoteCategory = NoteCategory.NOTE,
    val isPrivate: Boolean = false,
    val isFavorite: Boolean = false,
    val isPinned: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
