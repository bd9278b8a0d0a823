/*
 * Room DAO for tags and the document_tag_cross_ref rows that link them to documents. A document's
 * tags are read by joining through the cross-ref table. setTagsForDocument rewrites a document's
 * links by deleting and then inserting them inside one transaction, so a failure part-way leaves
 * the old links in place.
 */
package com.galvilor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.galvilor.app.data.local.entity.DocumentTagCrossRef
import com.galvilor.app.data.local.entity.TagEntity
import kotlinx.coroutines.flow.Flow

/**
 * An abstract class rather than an interface so that setTagsForDocument can have a body that
 * Room runs in a transaction.
 */
@Dao
abstract class TagDao {

    @Query("SELECT * FROM tags ORDER BY name COLLATE NOCASE ASC")
    abstract fun getAllTagsFlow(): Flow<List<TagEntity>>

    /**
     * The inner join keeps only tags that have a cross-ref row for this document; a document with
     * none gives an empty list.
     */
    @Query(
        "SELECT tags.* FROM tags INNER JOIN document_tag_cross_ref ON tags.id = document_tag_cross_ref.tagId " +
            "WHERE document_tag_cross_ref.documentId = :documentId ORDER BY tags.name COLLATE NOCASE ASC"
    )
    abstract fun getTagsForDocumentFlow(documentId: Long): Flow<List<TagEntity>>

    @Query(
        "SELECT tags.* FROM tags INNER JOIN document_tag_cross_ref ON tags.id = document_tag_cross_ref.tagId " +
            "WHERE document_tag_cross_ref.documentId = :documentId ORDER BY tags.name COLLATE NOCASE ASC"
    )
    /**
     * One-shot form of the same query, for callers that need the list once rather than as a
     * stream.
     */
    abstract suspend fun getTagsForDocument(documentId: Long): List<TagEntity>

    /**
     * REPLACE: inserting a tag with an existing id replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTag(tag: TagEntity): Long

    @Update
    abstract suspend fun updateTag(tag: TagEntity)

    @Delete
    abstract suspend fun deleteTag(tag: TagEntity)

    @Query("DELETE FROM document_tag_cross_ref WHERE documentId = :documentId")
    abstract suspend fun deleteTagsForDocument(documentId: Long)

    /**
     * IGNORE skips any row that would break a constraint instead of aborting the whole insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertDocumentTags(refs: List<DocumentTagCrossRef>)

    /**
     * Replaces the document's tags with exactly these, in one transaction.
     */
    @Transaction
    open suspend fun setTagsForDocument(documentId: Long, tagIds: List<Long>) {
        // Clearing first makes the result exactly tagIds, so a tag missing from the new list loses
        // its link.
        deleteTagsForDocument(documentId)
        // distinct() drops repeated ids: [3, 5, 3] gives the pairs (doc, 3) and (doc, 5). An empty
        // list leaves the document with no tags.
        insertDocumentTags(tagIds.distinct().map { DocumentTagCrossRef(documentId, it) })
    }
}
