/*
 * Declares note storage: lists filtered by document, folder, favorite, recency or search query
 * come as Flow streams, while lookups and writes suspend.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.Note
import kotlinx.coroutines.flow.Flow

interface NoteRepository {
    fun getAllNotes(): Flow<List<Note>>
    fun getNotesForDocument(documentId: Long): Flow<List<Note>>
    fun getRecentNotes(): Flow<List<Note>>
    fun getFavoriteNotes(): Flow<List<Note>>
    fun getNotesByFolder(folderId: Long): Flow<List<Note>>
    fun searchNotes(query: String): Flow<List<Note>>
    fun getNoteCount(): Flow<Int>
    suspend fun getNoteById(id: Long): Note?
    suspend fun insertNote(note: Note): Long
    suspend fun updateNote(note: Note)
    suspend fun deleteNote(note: Note)
    /**
     * Deletes by id alone, for callers that hold no Note object.
     */
    suspend fun deleteNoteById(id: Long)
}
