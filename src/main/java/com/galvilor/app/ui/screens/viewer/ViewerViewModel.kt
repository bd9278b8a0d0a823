/*
 * Drives the screen that shows one stored document, chosen by the "documentId" navigation
 * argument, and keeps everything the screen needs in one ViewerUiState flow. Loading reads the
 * document, stamps its last-opened time and then keeps the folder list, notes and reminders
 * current from repository flows. Each user action writes its change through a repository first and
 * only then copies the result into the state, together with a one-off userMessage. Protection ties
 * three pieces together: the document's isProtected flag, the PIN or pattern hashes in user
 * preferences, and the screen's isProtectedLocked flag, which hides the content until an unlock
 * path clears it.
 */
package com.galvilor.app.ui.screens.viewer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.data.local.preferences.UserPreferencesRepository
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence
import com.galvilor.app.domain.repository.DocumentRepository
import com.galvilor.app.domain.repository.FolderRepository
import com.galvilor.app.domain.repository.NoteRepository
import com.galvilor.app.domain.repository.ReminderRepository
import com.galvilor.app.util.ReminderScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

@HiltViewModel
class ViewerViewModel @Inject constructor(
    private val documentRepository: DocumentRepository,
    private val folderRepository: FolderRepository,
    private val noteRepository: NoteRepository,
    private val reminderRepository: ReminderRepository,
    private val reminderScheduler: ReminderScheduler,
    private val userPreferencesRepository: UserPreferencesRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once at construction; checkNotNull throws IllegalStateException when the argument is
     * absent. Notes and reminders are queried by this id directly, not through the loaded
     * document.
     */
    private val documentId: Long = checkNotNull(savedStateHandle.get<Long>("documentId"))

    /**
     * Every change goes through update with copy, which applies the change atomically, so
     * coroutines writing different fields at the same time do not overwrite each other.
     */
    private val _uiState = MutableStateFlow(ViewerUiState())
    val uiState: StateFlow<ViewerUiState> = _uiState.asStateFlow()

    init {
        loadDocument()
    }

    /**
     * When neither a PIN hash nor a pattern hash is stored, there is nothing to check, and the
     * screen unlocks at once. Otherwise the PIN dialog opens, even when only a pattern is set.
     */
    fun requestUnlock() {
        viewModelScope.launch {
            val prefs = userPreferencesRepository.userPreferencesFlow.first()
            if (prefs.pinHash.isBlank() && prefs.patternHash.isBlank()) {
                _uiState.update { it.copy(isProtectedLocked = false, userMessage = "Documento desbloqueado!") }
            } else {
                _uiState.update { it.copy(showPinUnlockDialog = true) }
            }
        }
    }

    /**
     * first() takes the current preferences snapshot instead of keeping a collection open. A wrong
     * PIN leaves the dialog open and only sets an error message, so the user can retry.
     */
    fun verifyPinForUnlock(pin: String) {
        viewModelScope.launch {
            val prefs = userPreferencesRepository.userPreferencesFlow.first()
            if (userPreferencesRepository.verifyPin(pin, prefs.pinHash)) {
                _uiState.update {
                    it.copy(
                        showPinUnlockDialog = false,
                        isProtectedLocked = false,
                        userMessage = "Acesso autorizado 🔓"
                    )
                }
            } else {
                _uiState.update { it.copy(userMessage = "PIN incorreto. Tente novamente.") }
            }
        }
    }

    /**
     * This does no check of its own. It clears isProtectedLocked in the UI state only, and the stored
     * document stays protected.
     */
    fun unlockWithBiometrics() {
        _uiState.update {
            it.copy(
                showPinUnlockDialog = false,
                isProtectedLocked = false,
                userMessage = "Acesso autorizado via Biometria 🔓"
            )
        }
    }

    fun setShowPinUnlockDialog(show: Boolean) {
        _uiState.update { it.copy(showPinUnlockDialog = show) }
    }

    fun setShowSetPinDialog(show: Boolean) {
        _uiState.update { it.copy(showSetPinDialog = show) }
    }

    /**
     * PINs shorter than four characters, such as "123", are ignored without a message. The PIN is
     * stored before the document is marked protected, so a protected document does not exist
     * without a PIN behind it.
     */
    fun saveNewPinAndProtect(newPin: String) {
        if (newPin.length < 4) return
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            userPreferencesRepository.setPin(newPin)
            val updated = doc.copy(isProtected = true, updatedAt = System.currentTimeMillis())
            documentRepository.updateDocument(updated)
            _uiState.update {
                it.copy(
                    document = updated,
                    showSetPinDialog = false,
                    userMessage = "PIN criado e arquivo protegido! 🔒"
                )
            }
        }
    }

    /**
     * Starts three independent coroutines. Notes and reminders can therefore arrive before the
     * document itself. The first coroutine ends by collecting the folder flow, which suspends for
     * the ViewModel's lifetime, so any step added after that collect would never run.
     */
    private fun loadDocument() {
        viewModelScope.launch {
            val doc = documentRepository.getDocumentById(documentId)
            if (doc == null) {
                // Returning here also skips the folder lookup and folder observation. The notes
                // and reminders coroutines still run.
                _uiState.update { it.copy(isLoading = false, error = "Não foi possível abrir este documento.") }
                return@launch
            }

            // Record the last opened time
            val updatedDoc = doc.copy(lastOpenedAt = System.currentTimeMillis())
            // The stamped copy also goes into the state, so later whole-document writes such as a
            // rename keep this lastOpenedAt rather than the older value.
            documentRepository.updateDocument(updatedDoc)

            _uiState.update {
                it.copy(
                    isLoading = false,
                    document = updatedDoc,
                    totalPages = updatedDoc.pageCount.coerceAtLeast(1),
                    isProtectedLocked = updatedDoc.isProtected
                )
            }

            // Load the folder the document is in
            val folderId = doc.folderId
            // A document without a folder leaves folder at its default.
            if (folderId != null) {
                val fold = folderRepository.getFolderById(folderId)
                _uiState.update { it.copy(folder = fold) }
            }

            // Observe all folders
            folderRepository.getAllFolders().collect { folders ->
                _uiState.update { it.copy(availableFolders = folders) }
            }
        }

        // Observe notes for this document
        viewModelScope.launch {
            noteRepository.getNotesForDocument(documentId).collect { notes ->
                _uiState.update { it.copy(notes = notes) }
            }
        }

        // Observe reminders for this document
        viewModelScope.launch {
            reminderRepository.getRemindersForDocument(documentId).collect { reminders ->
                _uiState.update { it.copy(reminders = reminders) }
            }
        }
    }

    /**
     * The page is stored as given; it is not clamped to totalPages.
     */
    fun onPageChanged(page: Int) {
        _uiState.update { it.copy(currentPage = page) }
    }

    /**
     * Works from the document held in the state at call time and writes the whole copy, so
     * updatedAt changes along with the flag.
     */
    fun toggleFavorite() {
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            val updated = doc.copy(isFavorite = !doc.isFavorite, updatedAt = System.currentTimeMillis())
            documentRepository.updateDocument(updated)
            _uiState.update {
                it.copy(
                    document = updated,
                    userMessage = if (updated.isFavorite) "Marcado como favorito ⭐" else "Removido dos favoritos"
                )
            }
        }
    }

    fun renameDocument(newName: String) {
        // For " Report ", the blank check passes and the stored name becomes "Report".
        if (newName.isBlank()) return
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            val updated = doc.copy(name = newName.trim(), updatedAt = System.currentTimeMillis())
            documentRepository.updateDocument(updated)
            _uiState.update {
                it.copy(
                    document = updated,
                    showRenameDialog = false,
                    userMessage = "Documento renomeado!"
                )
            }
        }
    }

    /**
     * A null folderId takes the document out of any folder and clears the shown folder.
     */
    fun moveDocument(folderId: Long?) {
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            // The repository receives only the id and target folder. The state copy below changes
            // folderId alone, without touching updatedAt.
            documentRepository.moveDocumentToFolder(doc.id, folderId)
            val targetFolder = if (folderId != null) folderRepository.getFolderById(folderId) else null
            _uiState.update {
                it.copy(
                    document = doc.copy(folderId = folderId),
                    folder = targetFolder,
                    showMoveDialog = false,
                    userMessage = "Documento movido com sucesso!"
                )
            }
        }
    }

    fun createReminder(
        title: String,
        description: String,
        targetTimeMillis: Long,
        recurrence: ReminderRecurrence
    ) {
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
            // The Reminder is built without an id, so the id returned by the insert is copied in
            // before scheduling. This lets the scheduled alarm refer to the stored row.
            val id = reminderRepository.insertReminder(reminder)
            reminderScheduler.scheduleReminder(reminder.copy(id = id))
            
            _uiState.update {
                it.copy(
                    showReminderModal = false,
                    userMessage = "Lembrete programado!"
                )
            }
        }
    }

    /**
     * Opening and closing search both clear the query.
     */
    fun toggleSearch() {
        _uiState.update { it.copy(isSearchActive = !it.isSearchActive, inDocSearchQuery = "") }
    }

    /**
     * The count is computed inside update from the same state it replaces. For example, the query
     * "a.b" is escaped to match only the literal text, so "A.B a.b axb" gives 2 matches; "axb"
     * does not count.
     */
    fun onInDocSearchQueryChange(query: String) {
        _uiState.update { state ->
            val count = if (query.isNotBlank() && state.document?.extractedText != null) {
                // The query is matched as literal text
                Regex(Regex.escape(query), RegexOption.IGNORE_CASE).findAll(state.document.extractedText).count()
            } else 0
            state.copy(inDocSearchQuery = query, searchMatchCount = count)
        }
    }

    /**
     * Uses the navigation id, so a note can be added before the document has loaded. The new note
     * reaches the list through the notes flow observed in loadDocument, not from here.
     */
    fun addNote(content: String) {
        if (content.isBlank()) return
        viewModelScope.launch {
            val note = Note(
                content = content,
                documentId = documentId,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
            noteRepository.insertNote(note)
            _uiState.update {
                it.copy(showAddNoteDialog = false, userMessage = "Anotação adicionada!")
            }
        }
    }

    /**
     * Turning protection on with no PIN stored opens the set-PIN dialog instead, and
     * saveNewPinAndProtect finishes the job. Only pinHash is checked here, and turning protection
     * off asks for nothing.
     */
    fun toggleProtection() {
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            val prefs = userPreferencesRepository.userPreferencesFlow.first()
            if (!doc.isProtected && prefs.pinHash.isBlank()) {
                _uiState.update { it.copy(showSetPinDialog = true) }
                return@launch
            }
            val updated = doc.copy(isProtected = !doc.isProtected, updatedAt = System.currentTimeMillis())
            documentRepository.updateDocument(updated)
            _uiState.update {
                it.copy(
                    document = updated,
                    userMessage = if (updated.isProtected) "Proteção com PIN ativada 🔒" else "Proteção desativada 🔓"
                )
            }
        }
    }

    /**
     * onSuccess runs after the trash write and the message update, inside the coroutine, so the
     * caller can leave the screen knowing the write has finished.
     */
    fun moveToTrash(onSuccess: () -> Unit) {
        val doc = _uiState.value.document ?: return
        viewModelScope.launch {
            documentRepository.moveToTrash(doc.id)
            _uiState.update { it.copy(userMessage = "Documento movido para a Lixeira 🗑️") }
            onSuccess()
        }
    }

    fun setShowRenameDialog(show: Boolean) { _uiState.update { it.copy(showRenameDialog = show) } }
    fun setShowMoveDialog(show: Boolean) { _uiState.update { it.copy(showMoveDialog = show) } }
    fun setShowReminderModal(show: Boolean) { _uiState.update { it.copy(showReminderModal = show) } }
    fun setShowAddNoteDialog(show: Boolean) { _uiState.update { it.copy(showAddNoteDialog = show) } }
    /**
     * Clearing the message after it is shown keeps the screen from showing it again on
     * recomposition.
     */
    fun dismissUserMessage() { _uiState.update { it.copy(userMessage = null) } }
}
