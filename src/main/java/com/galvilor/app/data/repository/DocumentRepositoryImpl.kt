package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.DocumentDao
import com.galvilor.app.data.local.entity.DocumentEntity
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.repository.DocumentRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class DocumentRepositoryImpl @Inject constructor(
    private val documentDao: DocumentDao
) : DocumentRepository {

    /**
     * The outer map runs once per DAO emission and the inner map converts every entity in that
     * list, so subscribers get a fresh domain list each time the DAO flow emits.
     */
    override fun getAllDocuments(): Flow<List<Document>> =
        documentDao.getAllDocumentsFlow().map { it.map { e -> e.toDomain() } }

    override fun getPublicDocuments(): Flow<List<Document>> =
        documentDao.getPublicDocumentsFlow().map { it.map { e -> e.toDomain() } }

    override fun getProtectedDocuments(): Flow<List<Document>> =
        documentDao.getProtectedDocumentsFlow().map { it.map { e -> e.toDomain() } }

    override fun getRecentDocuments(): Flow<List<Document>> =
        documentDao.getRecentDocumentsFlow().map { it.map { e -> e.toDomain() } }

    override fun getFavoriteDocuments(): Flow<List<Document>> =
        documentDao.getFavoriteDocumentsFlow().map { it.map { e -> e.toDomain() } }

    override fun getTrashDocuments(): Flow<List<Document>> =
        documentDao.getTrashDocumentsFlow().map { it.map { e -> e.toDomain() } }

    override fun getDocumentsByFolder(folderId: Long): Flow<List<Document>> =
        documentDao.getDocumentsByFolderFlow(folderId).map { it.map { e -> e.toDomain() } }

    override fun getUncategorizedDocuments(): Flow<List<Document>> =
        documentDao.getUncategorizedDocumentsFlow().map { it.map { e -> e.toDomain() } }

    /**
     * A missing row arrives as null and stays null through the safe call, so the flow emits null
     * rather than failing.
     */
    override fun getDocumentByIdFlow(id: Long): Flow<Document?> =
        documentDao.getDocumentByIdFlow(id).map { it?.toDomain() }

    override suspend fun getDocumentById(id: Long): Document? =
        documentDao.getDocumentById(id)?.toDomain()

    override suspend fun findDocumentByChecksum(checksum: String): Document? {
        // A blank checksum, whether empty or whitespace only, returns null without querying the
        // DAO.
        if(checksum.isBlank())return null
        return documentDao.findDocumentByChecksum(checksum)?.toDomain()
    }



    /**
     * Returns whatever Long the DAO's insert yields, unchanged.
     */
    override suspend fun insertDocument(document: Document): Long =
        documentDao.insertDocument(DocumentEntity.fromDomain(document))

    override suspend fun updateDocument(document: Document){
        documentDao.updateDocument(DocumentEntity.fromDomain(document))

    }

    /**
     * A null folderId is passed through to the DAO unchanged.
     */
    override suspend fun moveDocumentToFolder(documentId: Long, folderId: Long?) =
        documentDao.moveDocumentToFolder(documentId, folderId)

    override suspend fun moveToTrash(id: Long) = documentDao.moveToTrash(id)

    override suspend fun restoreFromTrash(id: Long) = documentDao.restoreFromTrash(id)

    override suspend fun deletePermanently(id: Long) = documentDao.deletePermanently(id)

    override suspend fun emptyTrash() = documentDao.emptyTrash()

    override fun getDocumentCount(): Flow<Int> = documentDao.getDocumentCountFlow()

    override fun getFavoriteCount(): Flow<Int> = documentDao.getFavoriteCountFlow()

    /**
     * The nullable Long flow is returned as is, so callers must handle null themselves.
     */
    override fun getTotalStorageSizeBytes(): Flow<Long?> =
        documentDao.getTotalStorageSizeBytesFlow()

    override fun searchDocuments(query: String): Flow<List<Document>> =
        documentDao.searchDocumentsFlow(query).map { it.map { e -> e.toDomain() } }
}
