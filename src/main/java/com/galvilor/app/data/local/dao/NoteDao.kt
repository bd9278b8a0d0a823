/*
 * Room DAO for notes, with filtered and searched lists as Flows and single reads and writes as
 * suspend calls. Notes have no trash flag, so both delete calls remove rows for good.
 */
package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvilor.app.data.local.entity.NoteEntity
import kotlinx.coroutines.flow.Flow

/**
 * Lists put pinned notes first, then the most recently updated.
 */
@Dao
interface NoteDao {

    /**
     * Booleans are stored as 0/1, so DESC puts pinned notes (1) before unpinned ones (0). Within
     * each group, the latest update comes first.
     */
    @Query("SELECT * FROM notes ORDER BY isPinned DESC, updatedAt DESC")
    fun getAllNotesFlow(): Flow<List<NoteEntity>>

    @Query("SELECT * FROM notes WHERE documentId = :documentId ORDER BY isPinned DESC, updatedAt DESC")
    fun getNotesForDocumentFlow(documentId: Long): Flow<List<NoteEntity>>

    /**
     * Unlike the other lists, this one ignores pinning. It returns the ten latest by updatedAt, or
     * fewer when fewer exist.
     */
    @Query("SELECT * FROM notes ORDER BY updatedAt DESC LIMIT 10")
    fun getRecentNotesFlow(): Flow<List<NoteEntity>>

    @Query("SELECT * FROM notes WHERE isFavorite = 1 ORDER BY isPinned DESC, updatedAt DESC")
    fun getFavoriteNotesFlow(): Flow<List<NoteEntity>>

    @Query("SELECT * FROM notes WHERE folderId = :folderId ORDER BY isPinned DESC, updatedAt DESC")
    fun getNotesByFolderFlow(folderId: Long): Flow<List<NoteEntity>>

    /**
     * Substring match on title or content. The text goes into LIKE as is, so % and _ in it act as
     * wildcards, and an empty query matches every note.
     */
    @Query(
        "SELECT * FROM notes WHERE title LIKE '%' || :query || '%' OR content LIKE '%' || :query || '%' " +
            "ORDER BY isPinned DESC, updatedAt DESC"
    )
    fun searchNotesFlow(query: String): Flow<List<NoteEntity>>

    @Query("SELECT COUNT(*) FROM notes")
    fun getNoteCountFlow(): Flow<Int>

    /**
     * Null when no note has this id.
     */
    @Query("SELECT * FROM notes WHERE id = :id")
    suspend fun getNoteById(id: Long): NoteEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNote(note: NoteEntity): Long

    @Update
    suspend fun updateNote(note: NoteEntity)

    /**
     * Rows are matched by primary key, so only the passed entity's id matters.
     */
    @Delete
    suspend fun deleteNote(note: NoteEntity)

    /**
     * Same effect as deleteNote when only the id is at hand; an unknown id is not an error.
     */
    @Query("DELETE FROM notes WHERE id = :id")
    suspend fun deleteNoteById(id: Long)
}
