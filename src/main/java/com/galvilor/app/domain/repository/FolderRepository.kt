/*
 * Declares folder storage, with the document count of a folder offered both as a Flow and as a
 * one-shot suspend read.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.Folder
import kotlinx.coroutines.flow.Flow

interface FolderRepository {
    fun getAllFolders(): Flow<List<Folder>>
    suspend fun getFolderById(id: Long): Folder?
    suspend fun insertFolder(folder: Folder): Long
    suspend fun updateFolder(folder: Folder)
    suspend fun deleteFolder(folder: Folder)
    fun getDocumentCountInFolderFlow(folderId: Long): Flow<Int>
    suspend fun getDocumentCountInFolder(folderId: Long): Int
}
