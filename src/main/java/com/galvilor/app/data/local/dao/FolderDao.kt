/*
 * Room DAO for folders, plus queries that detach documents and notes from a folder and count a
 * folder's documents. The two clear queries are separate from deleteFolder and run only when
 * called.
 */
package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvilor.app.data.local.entity.FolderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FolderDao {

    /**
     * NOCASE sorts "apple" before "Banana" regardless of case, but it folds only ASCII letters.
     */
    @Query("SELECT * FROM folders ORDER BY name COLLATE NOCASE ASC")
    fun getAllFoldersFlow(): Flow<List<FolderEntity>>

    /**
     * Null when no folder has this id.
     */
    @Query("SELECT * FROM folders WHERE id = :id")
    suspend fun getFolderById(id: Long): FolderEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolder(folder: FolderEntity): Long

    @Update
    suspend fun updateFolder(folder: FolderEntity)

    @Delete
    suspend fun deleteFolder(folder: FolderEntity)

    /**
     * Documents and notes of a deleted folder go back to having no folder.
     */
    @Query("UPDATE documents SET folderId = NULL WHERE folderId = :folderId")
    suspend fun clearFolderFromDocuments(folderId: Long)

    /**
     * Notes keep a copy of the folder name, so it is cleared together with the id and no stale
     * name is left behind.
     */
    @Query("UPDATE notes SET folderId = NULL, folderName = NULL WHERE folderId = :folderId")
    suspend fun clearFolderFromNotes(folderId: Long)

    /**
     * Trashed documents are not counted.
     */
    @Query("SELECT COUNT(*) FROM documents WHERE folderId = :folderId AND isDeleted = 0")
    fun getDocumentCountInFolderFlow(folderId: Long): Flow<Int>

    /**
     * Same count as the Flow version, read once.
     */
    @Query("SELECT COUNT(*) FROM documents WHERE folderId = :folderId AND isDeleted = 0")
    suspend fun getDocumentCountInFolder(folderId: Long): Int
}
