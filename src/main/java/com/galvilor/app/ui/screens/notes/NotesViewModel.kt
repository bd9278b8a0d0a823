/*
 * Backs the notes screen with a single NotesUiState exposed as a StateFlow. At construction, three
 * coroutines start collecting folders, documents, and a combined note list that is filtered by the
 * search query and the active filter. UI events change the query, filter, editor flags or message
 * through atomic state updates, or call the repository in a coroutine. The open-editor calls must
 * run before saveNote, because saveNote reads selectedNoteForEdit to choose between updating and
 * inserting.
 */
package com.galvilor.app.ui.screens.notes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.NoteCategory
import com.galvilor.app.domain.repository.DocumentRepository
import com.galvilor.app.domain.repository.FolderRepository
import com.galvilor.app.domain.repository.NoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel da tela de Anotações.
 */
@HiltViewModel
class NotesViewModel @Inject constructor(
    private val noteRepository: NoteRepository,
    private val folderRepository: FolderRepository,
    private val documentRepository: DocumentRepository
) : ViewModel() {

    /**
     * Every write goes through update, which retries on contention, so concurrent collectors
     * changing different fields don't lose each other's changes.
     */
    private val _uiState = MutableStateFlow(NotesUiState())
    val uiState: StateFlow<NotesUiState> = _uiState.asStateFlow()

    init {
        // The collectors run from construction until viewModelScope is cancelled when the
        // ViewModel is cleared.
        loadData()
    }

    private fun loadData() {
        // 1. Observar Pastas e Documentos
        viewModelScope.launch {
            // collect suspends until its flow ends, so each source gets its own launch to run
            // alongside the others.
            folderRepository.getAllFolders().collect { folders ->
                _uiState.update { it.copy(availableFolders = folders) }
            }
        }
        viewModelScope.launch {
            documentRepository.getAllDocuments().collect { docs ->
                _uiState.update { it.copy(availableDocuments = docs) }
            }
        }

        // 2. Observar Notas filtradas/ordenadas
        viewModelScope.launch {
            // combine emits only after all three inputs have emitted once, then again on any
            // change. Writing notes back into _uiState re-emits the mapped query and filter, and
            // distinctUntilChanged drops those repeats so they don't trigger a recompute.
            combine(
                noteRepository.getAllNotes(),
                _uiState.map { it.searchQuery }.distinctUntilChanged(),
                _uiState.map { it.activeFilter }.distinctUntilChanged()
            ) { notes, query, filter ->
                val filteredNotes = if (query.isBlank()) notes
                else notes.filter {
                    // A blank query skips the text filter. Otherwise the match is case-insensitive
                    // on title or content, so "mat" matches the title "Matemática".
                    it.title.contains(query, ignoreCase = true) ||
                    it.content.contains(query, ignoreCase = true)
                }
                // The search filter runs first. ALL keeps repository order, RECENT puts the
                // highest updatedAt first, and FAVORITES keeps repository order but drops
                // non-favorites.
                when (filter) {
                    NotesFilter.ALL -> filteredNotes
                    NotesFilter.RECENT -> filteredNotes.sortedByDescending { it.updatedAt }
                    NotesFilter.FAVORITES -> filteredNotes.filter { it.isFavorite }
                }
            }.collect { filteredNotes ->
                _uiState.update { it.copy(notes = filteredNotes) }
            }
        }
    }

    /**
     * Atualiza o texto de busca de notas.
     */
    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    /**
     * Altera o filtro ativo.
     */
    fun setFilter(filter: NotesFilter) {
        _uiState.update { it.copy(activeFilter = filter) }
    }

    /**
     * Altera o estado de favorito da nota.
     */
    fun toggleFavorite(note: Note) {
        viewModelScope.launch {
            // Refreshing updatedAt moves the toggled note to the top under the RECENT filter.
            val updated = note.copy(isFavorite = !note.isFavorite, updatedAt = System.currentTimeMillis())
            noteRepository.updateNote(updated)
        }
    }

    /**
     * Salva uma nota (Cria se novo, atualiza se existente).
     */
    fun saveNote(
        title: String,
        content: String,
        folderId: Long?,
        documentId: Long?,
        subjectId: Long?,
        category: NoteCategory,
        isPrivate: Boolean,
        colorHex: String,
        isFavorite: Boolean,
        audioPath: String? = null,
        audioDurationMs: Long? = null
    ) {
        viewModelScope.launch {
            // The value is read when the coroutine runs, so open the editor before calling
            // saveNote.
            val existingNote = _uiState.value.selectedNoteForEdit
            if (existingNote != null) {
                // Null audio arguments keep the stored recording, so passing null never clears it.
                val updated = existingNote.copy(
                    title = title,
                    content = content,
                    folderId = folderId,
                    documentId = documentId,
                    subjectId = subjectId,
                    category = category,
                    isPrivate = isPrivate,
                    colorHex = colorHex,
                    isFavorite = isFavorite,
                    audioFilePath = audioPath ?: existingNote.audioFilePath,
                    audioDurationMs = audioDurationMs ?: existingNote.audioDurationMs,
                    updatedAt = System.currentTimeMillis()
                )
                noteRepository.updateNote(updated)
                // The editor closes and the message is set only after updateNote returns.
                _uiState.update {
                    it.copy(
                        selectedNoteForEdit = null,
                        isCreatingNote = false,
                        userMessage = "Anotação atualizada!"
                    )
                }
            } else {
                // createdAt and updatedAt come from two separate clock reads and can differ by a
                // millisecond.
                val newNote = Note(
                    title = title,
                    content = content,
                    folderId = folderId,
                    documentId = documentId,
                    subjectId = subjectId,
                    category = category,
                    isPrivate = isPrivate,
                    colorHex = colorHex,
                    isFavorite = isFavorite,
                    audioFilePath = audioPath,
                    audioDurationMs = audioDurationMs,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis()
                )
                noteRepository.insertNote(newNote)
                _uiState.update { it.copy(isCreatingNote = false, userMessage = "Anotação criada com sucesso!") }
            }
        }
    }

    /**
     * The visible list is not changed here. It refreshes when getAllNotes emits again.
     */
    fun deleteNote(note: Note) {
        viewModelScope.launch {
            noteRepository.deleteNote(note)
            _uiState.update { it.copy(userMessage = "Anotação excluída") }
        }
    }

    fun openCreateNote() {
        // Clearing the selection makes the next saveNote insert a new note.
        _uiState.update { it.copy(selectedNoteForEdit = null, isCreatingNote = true) }
    }

    fun openEditNote(note: Note) {
        // isCreatingNote opens the editor for both creating and editing.
        _uiState.update { it.copy(selectedNoteForEdit = note, isCreatingNote = true) }
    }

    fun dismissEditor() {
        _uiState.update { it.copy(selectedNoteForEdit = null, isCreatingNote = false) }
    }

    fun dismissUserMessage() {
        _uiState.update { it.copy(userMessage = null) }
    }
}
