/*
 * Backs the document detail screen by keeping one DetailUiState for a single document, whose id
 * comes from the saved navigation state. At startup, separate coroutines collect the document, its
 * tags, notes and reminders, plus all folders and tags, and each copies its latest value into the
 * shared state. User actions call the repositories and then set a dialog flag or a user message.
 * Lists that come from flows are refreshed by those flows, not by the action itself. Reminders are
 * also handed to ReminderScheduler, which is called after insert and before delete.
 */
package com.galvilor.app.ui.screens.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence
import com.galvilor.app.domain.repository.DocumentRepository
import com.galvilor.app.domain.repository.FolderRepository
import com.galvilor.app.domain.repository.NoteRepository
import com.galvilor.app.domain.repository.ReminderRepository
import com.galvilor.app.domain.repository.TagRepository
import com.galvilor.app.util.ReminderScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DocumentDetailViewModel @Inject constructor(
    private val documentRepository: DocumentRepository,
    private val folderRepository: FolderRepository,
    private val tagRepository: TagRepository,
    private val noteRepository: NoteRepository,
    private val reminderRepository: ReminderRepository,
    private val reminderScheduler: ReminderScheduler,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * checkNotNull throws at construction if the "documentId" argument is missing, so the screen
     * can't be opened without it.
     */
    private val documentId: Long = checkNotNull(savedStateHandle["documentId"])

    /**
     * Every write goes through update with copy, so each coroutine changes only its own fields and
     * keeps the others' latest values.
     */
    private val _uiState = MutableStateFlow(DetailUiState())
    val uiState: StateFlow<DetailUiState> = _uiState.asStateFlow()

    init {
        // Loading starts as soon as the ViewModel is created, so the state fills in before the UI
        // asks for anything.
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            // A null emission changes nothing, so isLoading stays true until a non-null document
            // arrives. Each non-null emission looks the folder up again by the current folderId.
            documentRepository.getDocumentByIdFlow(documentId).collect { document ->
                if (document != null) {
                    _uiState.update { it.copy(document = document, isLoading = false) }
                    document.folderId?.let { folderId ->
                        val folder = folderRepository.getFolderById(folderId)
                        _uiState.update { it.copy(folder = folder) }
                    }
                }
            }
        }

        // Each collect suspends for as long as its flow runs, so every flow gets its own launch;
        // in one coroutine, the first collect would block all the rest.
        viewModelScope.launch {
            tagRepository.getTagsForDocumentFlow(documentId).collect { tags ->
                _uiState.update { it.copy(tags = tags) }
            }
        }

        viewModelScope.launch {
            noteRepository.getNotesForDocument(documentId).collect { notes ->
                _uiState.update { it.copy(notes = notes) }
            }
        }

        viewModelScope.launch {
            reminderRepository.getRemindersForDocument(documentId).collect { reminders ->
                _uiState.update { it.copy(reminders = reminders) }
            }
        }

        // Initialize folders and tags for dialogs
        viewModelScope.launch {
            // The folder and tag lists are not limited to this document, so the move and tag
            // dialogs can offer every option.
            folderRepository.getAllFolders().collect { folders ->
                _uiState.update { it.copy(folders = folders) }
            }
        }
        viewModelScope.launch {
            tagRepository.getAllTags().collect { allTags ->
                _uiState.update { it.copy(allTags = allTags) }
            }
        }
    }

    fun renameDocument(newName: String) {
        // Runs the action against the latest loaded document and does nothing if none has loaded
        // yet.
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            val updatedDoc = doc.copy(name = newName.trim(), updatedAt = System.currentTimeMillis())
            documentRepository.updateDocument(updatedDoc)
            _uiState.update { it.copy(showRenameDialog = false, userMessage = "Documento renomeado!") }
        }
    }

    /**
     * Passing a null folderId moves the document out of any folder, and the folder field is set to
     * null.
     */
    fun moveDocumentToFolder(folderId: Long?) {
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            documentRepository.moveDocumentToFolder(doc.id, folderId)
            val newFolder = folderId?.let { folderRepository.getFolderById(it) }
            _uiState.update { it.copy(showMoveFolderDialog = false, folder = newFolder, userMessage = "Aba alterada!") }
        }
    }

    fun updateTags(selectedTagIds: List<Long>) {
        viewModelScope.launch {
            // Replaces the document's tags with the selected ids; the tags field is refreshed
            // through the tag flow collected in loadData.
            tagRepository.setTagsForDocument(documentId, selectedTagIds)
            _uiState.update { it.copy(showTagsDialog = false, userMessage = "Etiquetas atualizadas!") }
        }
    }

    fun toggleProtected() {
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            // The new value is the opposite of the snapshot taken before launch, so two quick taps
            // can both start from the same old value.
            val updatedDoc = doc.copy(isProtected = !doc.isProtected, updatedAt = System.currentTimeMillis())
            documentRepository.updateDocument(updatedDoc)
            _uiState.update { 
                it.copy(
                    userMessage = if (updatedDoc.isProtected) "Documento protegido com biometria/PIN 🔐" else "Documento desprotegido"
                ) 
            }
        }
    }

    fun addNote(content: String) {
        // Empty or whitespace-only text is ignored, and no message is shown.
        if (content.isBlank()) return
        viewModelScope.launch {
            val note = Note(
                content = content.trim(),
                documentId = documentId,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
            // The new note reaches uiState through the notes flow, not by a direct update here.
            noteRepository.insertNote(note)
            _uiState.update { it.copy(userMessage = "Anotação adicionada!") }
        }
    }

    fun deleteNote(note: Note) {
        viewModelScope.launch {
            noteRepository.deleteNote(note)
        }
    }

    fun toggleNotePinned(note: Note) {
        viewModelScope.launch {
            noteRepository.updateNote(note.copy(isPinned = !note.isPinned, updatedAt = System.currentTimeMillis()))
        }
    }

    fun createReminder(title: String, description: String, targetTimeMillis: Long, recurrence: ReminderRecurrence) {
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            val reminder = Reminder(
                documentId = doc.id,
                documentName = doc.name,
                title = title,
                description = description,
                targetTimeMillis = targetTimeMillis,
                recurrence = recurrence,
                isActive = true
            )
            // The scheduler gets a copy carrying the id returned by the insert, so the scheduled
            // reminder uses the stored id.
            val id = reminderRepository.insertReminder(reminder)
            reminderScheduler.scheduleReminder(reminder.copy(id = id))
            _uiState.update { it.copy(showReminderModal = false, userMessage = "Lembrete criado!") }
        }
    }

    fun deleteReminder(reminder: Reminder) {
        viewModelScope.launch {
            // The scheduled alarm is cancelled by id before the row is deleted.
            reminderScheduler.cancelReminder(reminder.id)
            reminderRepository.deleteReminder(reminder)
            _uiState.update { it.copy(userMessage = "Lembrete removido") }
        }
    }

    fun moveToTrash() {
        viewModelScope.launch {
            // No message is set here; the document flow's later emissions decide what the screen
            // shows next.
            documentRepository.moveToTrash(documentId)
        }
    }

    /**
     * Each setter only toggles a visibility flag; the matching action resets it to false once it
     * succeeds.
     */
    fun setShowRenameDialog(show: Boolean) = _uiState.update { it.copy(showRenameDialog = show) }
    fun setShowMoveFolderDialog(show: Boolean) = _uiState.update { it.copy(showMoveFolderDialog = show) }
    fun setShowTagsDialog(show: Boolean) = _uiState.update { it.copy(showTagsDialog = show) }
    fun setShowReminderModal(show: Boolean) = _uiState.update { it.copy(showReminderModal = show) }

    /**
     * Clears the message so the same text is not shown again.
     */
    fun dismissUserMessage() = _uiState.update { it.copy(userMessage = null) }
}
