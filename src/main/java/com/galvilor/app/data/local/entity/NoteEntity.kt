/*
 * Room row for a note and its two-way mapping to the Note model. documentName, folderName and
 * subjectName are stored copies beside their ids, so renaming the linked item does not change
 * them. FolderDao.clearFolderFromNotes clears folderName together with folderId. Because the
 * category is stored as its constant name, renaming a NoteCategory constant makes older rows read
 * back as NOTE.
 */
package com.galvilor.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.NoteCategory

/**
 * An id of 0 lets Room generate one on insert. createdAt and updatedAt default to when the object
 * is built, not when it is saved.
 */
@Entity(tableName = "notes")
data class NoteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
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
    val category: String = "NOTE",
    val isPrivate: Boolean = false,
    val isFavorite: Boolean = false,
    val isPinned: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * A stored category that matches no NoteCategory constant reads back as NOTE.
     */
    fun toDomain(): Note = Note(
        id = id, title = title, content = content,
        documentId = documentId, documentName = documentName,
        folderId = folderId, folderName = folderName,
        subjectId = subjectId, subjectName = subjectName,
        audioFilePath = audioFilePath, audioDurationMs = audioDurationMs,
        colorHex = colorHex,
        category = try { NoteCategory.valueOf(category) } catch (_: Exception) { NoteCategory.NOTE },
        isPrivate = isPrivate, isFavorite = isFavorite, isPinned = isPinned,
        createdAt = createdAt, updatedAt = updatedAt
    )

    /**
     * fromDomain keeps the note's id, so passing the result to update or to the REPLACE insert
     * changes that existing row.
     */
    companion object {
        // Category is stored by constant name, like ReminderEntity's recurrence.
        fun fromDomain(note: Note): NoteEntity = NoteEntity(
            id = note.id, title = note.title, content = note.content,
            documentId = note.documentId, documentName = note.documentName,
            folderId = note.folderId, folderName = note.folderName,
            subjectId = note.subjectId, subjectName = note.subjectName,
            audioFilePath = note.audioFilePath, audioDurationMs = note.audioDurationMs,
            colorHex = note.colorHex,
            category = note.category.name,
            isPrivate = note.isPrivate, isFavorite = note.isFavorite, isPinned = note.isPinned,
            createdAt = note.createdAt, updatedAt = note.updatedAt
        )
    }
}
