/*
 * Declares the document store contract: list and count queries return Flow streams, single lookups
 * and writes are suspend calls, and trash and folder state are changed by document id.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.Document
import kotlinx.coroutines.flow.Flow

interface DocumentRepository {
    fun getAllDocuments(): Flow<List<Document>>
    fun getDocumentsByFolder(folderId: Long): Flow<List<Document>>
    fun getRecentDocuments(): Flow<List<Document>>
    fun getFavoriteDocuments(): Flow<List<Document>>
    fun searchDocuments(query: String): Flow<List<Document>>
    fun getDocumentCount(): Flow<Int>
    suspend fun getDocumentById(id: Long): Document?
    fun getDocumentByIdFlow(id: Long): Flow<Document?>
    /**
     * Returns the stored id; ImportDocumentUseCase uses it to link the chosen tags and to build
     * the Document it returns.
     */
    suspend fun insertDocument(document: Document): Long
    suspend fun updateDocument(document: Document)
    suspend fun deletePermanently(id: Long)
    suspend fun moveToTrash(id: Long)
    suspend fun restoreFromTrash(id: Long)
    suspend fun emptyTrash()
    fun getFavoriteCount(): Flow<Int>
    fun getTrashDocuments(): Flow<List<Document>>
    suspend fun moveDocumentToFolder(documentId: Long, folderId: Long?)
    fun getUncategorizedDocuments(): Flow<List<Document>>
    fun getTotalStorageSizeBytes(): Flow<Long?>
    /**
     * ImportDocumentUseCase.checkDuplicate calls this only when the computed checksum is not
     * blank.
     */
    suspend fun findDocumentByChecksum(checksum: String): Document?

    fun getPublicDocuments(): Flow<List<Document>>
    fun getProtectedDocuments(): Flow<List<Document>>
}
