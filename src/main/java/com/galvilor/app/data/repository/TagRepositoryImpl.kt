/*
 * Adapts TagDao to the TagRepository interface. It maps TagEntity to Tag on reads and Tag to
 * TagEntity on writes. Tags for a document come in two forms, a Flow that follows changes and a
 * one-time suspend list. Replacing a document's whole tag set is a single DAO call taking ids,
 * with no mapping. The class keeps no state besides the injected DAO.
 */
package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.TagDao
import com.galvilor.app.data.local.entity.TagEntity
import com.galvilor.app.domain.model.Tag
import com.galvilor.app.domain.repository.TagRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class TagRepositoryImpl @Inject constructor(
    private val tagDao: TagDao
) : TagRepository {

    override fun getAllTags(): Flow<List<Tag>> =
        tagDao.getAllTagsFlow().map { it.map { e -> e.toDomain() } }

    /**
     * The Flow form re-emits on each DAO emission. The suspend form below returns a single
     * snapshot, mapped the same way.
     */
    override fun getTagsForDocumentFlow(documentId: Long): Flow<List<Tag>> =
        tagDao.getTagsForDocumentFlow(documentId).map { it.map { e -> e.toDomain() } }

    override suspend fun getTagsForDocument(documentId: Long): List<Tag> =
        tagDao.getTagsForDocument(documentId).map { it.toDomain() }

    override suspend fun insertTag(tag: Tag): Long =
        tagDao.insertTag(TagEntity.fromDomain(tag))

    override suspend fun updateTag(tag: Tag) {
        tagDao.updateTag(TagEntity.fromDomain(tag))
    }

    override suspend fun deleteTag(tag: Tag) {
        tagDao.deleteTag(TagEntity.fromDomain(tag))
    }

    /**
     * The document ends up with exactly these tags; an empty list removes them all.
     */
    override suspend fun setTagsForDocument(documentId: Long, tagIds: List<Long>) {
        // Only ids are passed, so no Tag objects are converted. The whole replacement is left to
        // the one DAO call.
        tagDao.setTagsForDocument(documentId, tagIds)
    }
}
