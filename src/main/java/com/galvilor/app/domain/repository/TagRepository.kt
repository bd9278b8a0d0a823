/*
 * Declares tag storage and the tags linked to each document, readable either as a Flow or once.
 */
package com.galvilor.app.domain.repository

import com.galvilor.app.domain.model.Tag
import kotlinx.coroutines.flow.Flow

interface TagRepository {
    fun getAllTags(): Flow<List<Tag>>
    fun getTagsForDocumentFlow(documentId: Long): Flow<List<Tag>>
    suspend fun getTagsForDocument(documentId: Long): List<Tag>
    suspend fun insertTag(tag: Tag): Long
    suspend fun updateTag(tag: Tag)
    suspend fun deleteTag(tag: Tag)
    /**
     * ImportDocumentUseCase calls this right after insert with the new id; tagIds may be empty.
     */
    suspend fun setTagsForDocument(documentId: Long, tagIds: List<Long>)
}
