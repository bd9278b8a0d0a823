package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.FolderDao
import com.galvilor.app.data.local.entity.FolderEntity
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.repository.FolderRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class FolderRepositoryImpl @Inject constructor(
    private val folderDao: FolderDao
) : FolderRepository {

    override fun getAllFolders(): Flow<List<Folder>> =
        folderDao.getAllFoldersFlow().map { it.map { e -> e.toDomain() } }

    override suspend fun getFolderById(id: Long): Folder? =
        folderDao.getFolderById(id)?.toDomain()

    override suspend fun insertFolder(folder: Folder): Long =
        folderDao.insertFolder(FolderEntity.fromDomain(folder))

    override suspend fun updateFolder(folder: Folder) {
        folderDao.updateFolder(FolderEntity.fromDomain(folder))
    }

    /**
     * The folder's documents and notes are kept and left without a folder.
     */
    override suspend fun deleteFolder(folder: Folder) {
        // Document and note links to this id are cleared before the folder row is removed, so no
        // row is left pointing at a deleted id. These are three separate DAO calls, issued in this
        // order.
        folderDao.clearFolderFromDocuments(folder.id)
        folderDao.clearFolderFromNotes(folder.id)
        folderDao.deleteFolder(FolderEntity.fromDomain(folder))
    }

    /**
     * Counts pass through unmapped. The Flow form re-emits whenever the DAO query yields a new
     * value, while the suspend form below reads once.
     */
    override fun getDocumentCountInFolderFlow(folderId: Long): Flow<Int> =
        folderDao.getDocumentCountInFolderFlow(folderId)

    override suspend fun getDocumentCountInFolder(folderId: Long): Int =
        folderDao.getDocumentCountInFolder(folderId)
}
