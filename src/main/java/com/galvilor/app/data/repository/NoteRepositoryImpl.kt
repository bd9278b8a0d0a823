/*
 * Bridges NoteDao and the NoteRepository interface. Each DAO Flow is mapped list by list from
 * NoteEntity to Note. Each write converts the Note with NoteEntity.fromDomain before handing it to
 * the DAO. Filtering by document, folder or favourite, the choice of recent notes, ordering and
 * search matching are all done by the DAO's queries, not here. The class holds nothing but the
 * injected DAO, so calls can come in any order.
 */
package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.NoteDao
import com.galvilor.app.data.local.entity.NoteEntity
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.repository.NoteRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class NoteRepositoryImpl @Inject constructor(
    private val noteDao: NoteDao
) : NoteRepository {

    override fun getAllNotes(): Flow<List<Note>> =
        noteDao.getAllNotesFlow().map { it.map { e -> e.toDomain() } }

    override fun getNotesForDocument(documentId: Long): Flow<List<Note>> =
        noteDao.getNotesForDocumentFlow(documentId).map { it.map { e -> e.toDomain() } }

    override fun getRecentNotes(): Flow<List<Note>> =
        noteDao.getRecentNotesFlow().map { it.map { e -> e.toDomain() } }

    override fun getFavoriteNotes(): Flow<List<Note>> =
        noteDao.getFavoriteNotesFlow().map { it.map { e -> e.toDomain() } }

    override fun getNotesByFolder(folderId: Long): Flow<List<Note>> =
        noteDao.getNotesByFolderFlow(folderId).map { it.map { e -> e.toDomain() } }

    /**
     * The query string goes to the DAO exactly as received, with no trimming or escaping here. How
     * it matches is decided by searchNotesFlow.
     */
    override fun searchNotes(query: String): Flow<List<Note>> =
        noteDao.searchNotesFlow(query).map { it.map { e -> e.toDomain() } }

    override fun getNoteCount(): Flow<Int> = noteDao.getNoteCountFlow()

    /**
     * Null when the DAO finds no row for id. Otherwise the entity is mapped to a Note.
     */
    override suspend fun getNoteById(id: Long): Note? =
        noteDao.getNoteById(id)?.toDomain()

    override suspend fun insertNote(note: Note): Long =
        noteDao.insertNote(NoteEntity.fromDomain(note))

    override suspend fun updateNote(note: Note) {
        noteDao.updateNote(NoteEntity.fromDomain(note))
    }

    /**
     * Deletion by entity, built from the whole note. deleteNoteById below needs only the id, so a
     * caller holding just an id does not have to load the note first.
     */
    override suspend fun deleteNote(note: Note) {
        noteDao.deleteNote(NoteEntity.fromDomain(note))
    }

    override suspend fun deleteNoteById(id: Long) {
        noteDao.deleteNoteById(id)
    }
}
