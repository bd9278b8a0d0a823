package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.galvilor.app.data.local.entity.DocumentEntity
import kotlinx.coroutines.flow.Flow

/**
 * Every list leaves out trashed documents except the trash list itself. Lookups by id find a
 * document whether or not it is in the trash.
 */
@Dao
interface DocumentDao {

    @Query("SELECT * FROM documents WHERE isDeleted = 0 ORDER BY createdAt DESC")
    fun getAllDocumentsFlow(): Flow<List<DocumentEntity>>

    /**
     * Protected documents are listed too; only private ones are left out.
     */
    @Query("SELECT * FROM documents WHERE isDeleted = 0 AND isPrivate = 0 ORDER BY createdAt DESC")
    fun getPublicDocumentsFlow(): Flow<List<DocumentEntity>>

    @Query("SELECT * FROM documents WHERE isDeleted = 0 AND isProtected = 1 ORDER BY createdAt DESC")
    fun getProtectedDocumentsFlow(): Flow<List<DocumentEntity>>

    /**
     * The ten most recently opened documents; one never opened counts from its last update.
     */
    @Query("SELECT * FROM documents WHERE isDeleted = 0 ORDER BY COALESCE(lastOpenedAt, updatedAt) DESC LIMIT 10")
    fun getRecentDocumentsFlow(): Flow<List<DocumentEntity>>

    @Query("SELECT * FROM documents WHERE isDeleted = 0 AND isFavorite = 1 ORDER BY updatedAt DESC")
    fun getFavoriteDocumentsFlow(): Flow<List<DocumentEntity>>

    @Query("SELECT * FROM documents WHERE isDeleted = 1 ORDER BY deletedAt DESC")
    fun getTrashDocumentsFlow(): Flow<List<DocumentEntity>>

    @Query("SELECT * FROM documents WHERE isDeleted = 0 AND folderId = :folderId ORDER BY createdAt DESC")
    fun getDocumentsByFolderFlow(folderId: Long): Flow<List<DocumentEntity>>

    @Query("SELECT * FROM documents WHERE isDeleted = 0 AND folderId IS NULL ORDER BY createdAt DESC")
    fun getUncategorizedDocumentsFlow(): Flow<List<DocumentEntity>>

    @Query("SELECT * FROM documents WHERE id = :id")
    fun getDocumentByIdFlow(id: Long): Flow<DocumentEntity?>

    @Query("SELECT * FROM documents WHERE id = :id")
    suspend fun getDocumentById(id: Long): DocumentEntity?

    /**
     * A trashed copy does not count as a duplicate.
     */
    @Query("SELECT * FROM documents WHERE checksum = :checksum AND isDeleted = 0 LIMIT 1")
    suspend fun findDocumentByChecksum(checksum: String): DocumentEntity?

    /**
     * REPLACE lets an import overwrite an existing document by reusing its id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDocument(document: DocumentEntity): Long

    @Update
    suspend fun updateDocument(document: DocumentEntity)

    @Query("UPDATE documents SET folderId = :folderId WHERE id = :documentId")
    suspend fun moveDocumentToFolder(documentId: Long, folderId: Long?)

    @Query("UPDATE documents SET isDeleted = 1, deletedAt = :deletedAt WHERE id = :id")
    suspend fun moveToTrash(id: Long, deletedAt: Long = System.currentTimeMillis())

    @Query("UPDATE documents SET isDeleted = 0, deletedAt = NULL WHERE id = :id")
    suspend fun restoreFromTrash(id: Long)

    @Query("DELETE FROM documents WHERE id = :id")
    suspend fun deletePermanently(id: Long)

    @Query("DELETE FROM documents WHERE isDeleted = 1")
    suspend fun emptyTrash()

    @Query("SELECT COUNT(*) FROM documents WHERE isDeleted = 0")
    fun getDocumentCountFlow(): Flow<Int>

    @Query("SELECT COUNT(*) FROM documents WHERE isDeleted = 0 AND isFavorite = 1")
    fun getFavoriteCountFlow(): Flow<Int>

    /**
     * Null while no document is stored.
     */
    @Query("SELECT SUM(sizeBytes) FROM documents WHERE isDeleted = 0")
    fun getTotalStorageSizeBytesFlow(): Flow<Long?>

    /**
     * Case-insensitive (for ASCII) substring match on the name, the original file name and the
     * extracted text.
     */
    @Query(
        "SELECT * FROM documents WHERE isDeleted = 0 AND (" +
            "name LIKE '%' || :query || '%' OR originalName LIKE '%' || :query || '%' " +
            "OR extractedText LIKE '%' || :query || '%') ORDER BY createdAt DESC"
    )
    fun searchDocumentsFlow(query: String): Flow<List<DocumentEntity>>
}
