/*
 * Backs a collections screen by turning folder, document and trash data from the repositories into
 * one CollectionsUiState, exposed read-only as uiState, and by carrying out user actions such as
 * folder edits, trash handling, imports, notes and reminders. Collectors started in init keep
 * folders, folder counts, the filtered public documents and the trash in step with the
 * repositories, while the search query and category live in their own flows so the document list
 * re-filters whenever either changes. Action methods write through a repository in viewModelScope
 * and then post a userMessage, which stays in the state until dismissUserMessage clears it.
 * Imports take two steps: a file or photo first sets pendingImportUri and opens the save modal,
 * and saveImportedDocument then consumes that URI.
 */
package com.galvilor.app.ui.screens.collections

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.DocumentCategory
import com.galvilor.app.domain.model.DocumentType
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.NoteCategory
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence
import com.galvilor.app.domain.model.ViewMode
import com.galvilor.app.domain.repository.DocumentRepository
import com.galvilor.app.domain.repository.FolderRepository
import com.galvilor.app.domain.repository.NoteRepository
import com.galvilor.app.domain.repository.ReminderRepository
import com.galvilor.app.domain.usecase.ImportDocumentUseCase
import com.galvilor.app.util.ReminderScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CollectionsViewModel @Inject constructor(
    internal val folderRepository: FolderRepository,
    internal val documentRepository: DocumentRepository,
    internal val noteRepository: NoteRepository,
    internal val reminderRepository: ReminderRepository,
    private val importDocumentUseCase: ImportDocumentUseCase,
    internal val reminderScheduler: ReminderScheduler,
    @ApplicationContext internal val context: Context
) : ViewModel() {

    /**
     * These two private flows are inputs to the combine in observeFilteredDocuments, so filtering
     * reacts only to changes made through onSearchQueryChanged and setCategory; the matching
     * fields in the UI state only mirror them for display.
     */
    private val _searchQuery = MutableStateFlow("")
    private val _selectedCategory = MutableStateFlow(DocumentCategory.ALL)

    /**
     * Every update goes through update { copy(...) }, which replaces the whole state atomically,
     * so concurrent coroutines changing different fields do not overwrite each other.
     */
    internal val _uiState = MutableStateFlow(CollectionsUiState())
    val uiState: StateFlow<CollectionsUiState> = _uiState.asStateFlow()

    // Declared before init, which starts the first folder collector.
    private var foldersJob: Job? = null

    /**
     * All collectors and the trash purge start as soon as the ViewModel is built and run until
     * viewModelScope is cancelled.
     */
    init {
        loadFoldersAndDocuments()
        observeFilteredDocuments()
        observeTrashDocuments()
        autoPurgeOldTrash()
    }

    private fun loadFoldersAndDocuments() {
        // Only the latest collector runs; a new one starts by emitting the current folders.
        foldersJob?.cancel()
        foldersJob = viewModelScope.launch {
            folderRepository.getAllFolders().collect { folders ->
                _uiState.update { it.copy(folders = folders) }
                // Each folder emission recomputes the per-folder document counts from the new
                // list.
                updateFolderCounts(folders)
            }
        }
    }

    private fun observeFilteredDocuments() {
        viewModelScope.launch {
            // The lambda re-runs when any of the three sources emits, so a new document, a new
            // keystroke or a new category each rebuild allDocuments.
            combine(
                documentRepository.getPublicDocuments(),
                _searchQuery,
                _selectedCategory
            ) { docs, query, category ->
                var filtered = docs
                // A blank query skips filtering. Otherwise the match is a case-insensitive
                // substring on the name or on any tag name.
                if (query.isNotBlank()) {
                    val q = query.lowercase()
                    filtered = filtered.filter {
                        it.name.lowercase().contains(q) ||
                        it.tags.any { tag -> tag.name.lowercase().contains(q) }
                    }
                }
                // ALL applies no category filter, so the result is the public documents after the
                // text search alone.
                if (category != DocumentCategory.ALL) {
                    if (category == DocumentCategory.FAVORITES) {
                        filtered = filtered.filter { it.isFavorite }
                    } else if (category == DocumentCategory.RECENT) {
                        // RECENT sorts rather than filters: a document never opened ranks by
                        // updatedAt, so with 15 matches the 10 with the newest
                        // lastOpenedAt-or-updatedAt time are kept, newest first.
                        filtered = filtered.sortedByDescending { it.lastOpenedAt ?: it.updatedAt }
                            .take(10)
                    } else if (category == DocumentCategory.PROTECTED) {
                        filtered = filtered.filter { it.isProtected }
                    } else if (category == DocumentCategory.NOTES) {
                        filtered = filtered.filter { it.documentType == DocumentType.NOTE }
                    } else if (category == DocumentCategory.AUDIO) {
                        filtered = filtered.filter { it.documentType == DocumentType.AUDIO }
                    } else if (category == DocumentCategory.PDF) {
                        filtered = filtered.filter {
                            // A file counts as PDF either by its stored type or by its extension
                            // in any case, so "PDF" and "pdf" both match.
                            it.documentType == DocumentType.PDF || it.extension.equals("pdf", ignoreCase = true)
                        }
                    } else if (category == DocumentCategory.LEARNING) {
                        // LEARNING keeps notes, audio and PDFs, plus any other document linked to
                        // a subject.
                        filtered = filtered.filter {
                            it.documentType == DocumentType.NOTE ||
                            it.documentType == DocumentType.AUDIO ||
                            it.documentType == DocumentType.PDF ||
                            (it.subjectId != null)
                        }
                    } else {
                        // Every other category is handed to filterDocuments with an empty query,
                        // since the text search has already run above.
                        filtered = filterDocuments(filtered, "", category)
                    }
                }
                filtered
            }.collect { filtered ->
                _uiState.update { it.copy(allDocuments = filtered) }
            }
        }
    }

    private fun observeTrashDocuments() {
        viewModelScope.launch {
            documentRepository.getTrashDocuments().collect { trash ->
                _uiState.update { it.copy(trashDocuments = trash) }
            }
        }
    }

    // Permanently deletes documents that have been in the trash for more than 30 days
    private fun autoPurgeOldTrash() {
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            // 30 days is 2,592,000,000 ms, more than Int can hold, so the 30L literal keeps the
            // product in Long arithmetic.
            val thirtyDaysMs = 30L * 24 * 60 * 60 * 1000
            // first() takes a single snapshot of the trash, so the purge runs once per ViewModel
            // creation and does not watch for later changes.
            val trash = documentRepository.getTrashDocuments().first()
            for (doc in trash) {
                // A trashed document without deletedAt is aged from updatedAt instead.
                val deletedAt = doc.deletedAt ?: doc.updatedAt
                // The comparison is strict, so a document trashed exactly 30 days ago survives
                // until a later run.
                if (now - deletedAt > thirtyDaysMs) {
                    documentRepository.deletePermanently(doc.id)
                }
            }
        }
    }

    internal fun updateFolderCounts(folders: List<Folder>) {
        viewModelScope.launch {
            // Each count is a one-time snapshot of that folder's document list; if two folders
            // share an id, associate keeps the last count.
            val counts = folders.associate { folder ->
                folder.id to documentRepository.getDocumentsByFolder(folder.id).first().size
            }
            _uiState.update { it.copy(folderDocCountMap = counts) }
        }
    }

    private var folderDocumentsJob: Job? = null

    /**
     * Selecting a folder stores it and starts a live collector for its documents; passing null
     * clears both the selection and the folder document list.
     */
    fun selectFolder(folder: Folder?) {
        _uiState.update { it.copy(selectedFolder = folder) }
        // Only the last selected folder's documents are collected.
        folderDocumentsJob?.cancel()
        if (folder != null) {
            folderDocumentsJob = viewModelScope.launch {
                documentRepository.getDocumentsByFolder(folder.id).collect { docsInFolder ->
                    _uiState.update { it.copy(folderDocuments = docsInFolder) }
                }
            }
        } else {
            _uiState.update { it.copy(folderDocuments = emptyList()) }
        }
    }

    /**
     * Switching the trash view in either direction also drops the selected folder.
     */
    fun toggleTrashView() {
        _uiState.update {
            it.copy(
                isTrashViewActive = !it.isTrashViewActive,
                selectedFolder = null
            )
        }
    }

    fun restoreFromTrash(docId: Long) {
        viewModelScope.launch {
            documentRepository.restoreFromTrash(docId)
            _uiState.update { it.copy(userMessage = "Arquivo restaurado com sucesso! ✅") }
        }
    }

    fun deletePermanently(docId: Long) {
        viewModelScope.launch {
            documentRepository.deletePermanently(docId)
            _uiState.update { it.copy(userMessage = "Arquivo excluído permanentemente.") }
        }
    }

    fun emptyTrash() {
        viewModelScope.launch {
            documentRepository.emptyTrash()
            _uiState.update { it.copy(userMessage = "Lixeira esvaziada!") }
        }
    }

    /**
     * Choosing any category also leaves the trash view.
     */
    fun setCategory(category: DocumentCategory) {
        _selectedCategory.value = category
        _uiState.update { it.copy(selectedCategory = category, isTrashViewActive = false) }
    }

    fun onSearchQueryChanged(query: String) {
        _searchQuery.value = query
        _uiState.update { it.copy(searchQuery = query) }
    }

    fun toggleViewMode() {
        _uiState.update {
            it.copy(viewMode = if (it.viewMode == ViewMode.LIST) ViewMode.GRID else ViewMode.LIST)
        }
    }

    /**
     * A blank name is ignored with no message; otherwise the trimmed name is stored with the given
     * color, "#3B82F6" by default.
     */
    fun createFolder(name: String, colorHex: String = "#3B82F6") {
        if (name.isBlank()) return
        viewModelScope.launch {
            folderRepository.insertFolder(
                Folder(name = name.trim(), colorHex = colorHex)
            )
            _uiState.update { it.copy(showCreateFolderDialog = false, userMessage = "Pasta criada!") }
            // Restarting the folder collector re-emits the current folders, which also recomputes
            // the counts.
            loadFoldersAndDocuments()
        }
    }

    fun renameFolder(folderId: Long, newName: String) {
        if (newName.isBlank()) return
        viewModelScope.launch {
            // If no folder has this id the coroutine ends silently, leaving folderToRename set and
            // posting no message.
            val folder = folderRepository.getFolderById(folderId) ?: return@launch
            folderRepository.updateFolder(
                folder.copy(name = newName.trim(), updatedAt = System.currentTimeMillis())
            )
            _uiState.update { it.copy(folderToRename = null, userMessage = "Pasta renomeada!") }
            loadFoldersAndDocuments()
        }
    }

    fun deleteFolder(folder: Folder) {
        viewModelScope.launch {
            folderRepository.deleteFolder(folder)
            // The check uses the folder's id, so a selected folder still clears even when the
            // passed object is a different copy of it.
            if (_uiState.value.selectedFolder?.id == folder.id) {
                selectFolder(null)
            }
            _uiState.update { it.copy(userMessage = "Pasta excluída") }
            loadFoldersAndDocuments()
        }
    }

    fun moveDocumentToFolder(docId: Long, targetFolderId: Long?) {
        viewModelScope.launch {
            documentRepository.moveDocumentToFolder(docId, targetFolderId)
            _uiState.update { it.copy(docToMove = null, userMessage = "Arquivo movido!") }
            // Moving changes counts in both the source and target folders, so the folder collector
            // and counts are refreshed.
            loadFoldersAndDocuments()
        }
    }

    fun moveToTrash(docId: Long) {
        viewModelScope.launch {
            documentRepository.moveToTrash(docId)
            _uiState.update { it.copy(userMessage = "Arquivo movido para a lixeira") }
        }
    }

    fun toggleFavorite(document: Document) {
        viewModelScope.launch {
            // The flag is flipped on the caller's copy, so a stale Document passed in writes its
            // other fields back as they were.
            documentRepository.updateDocument(document.copy(isFavorite = !document.isFavorite))
        }
    }

    fun scheduleReadingReminder(
        document: Document,
        title: String,
        description: String,
        targetTimeMillis: Long,
        recurrence: ReminderRecurrence
    ) {
        viewModelScope.launch {
            val id = reminderRepository.insertReminder(
                Reminder(
                    documentId = document.id,
                    title = title,
                    description = description,
                    targetTimeMillis = targetTimeMillis,
                    recurrence = recurrence
                )
            )
            // The reminder is read back by the id from insert so the scheduler gets the stored
            // record; if it cannot be found, nothing is scheduled and docForReminder stays set.
            val reminder = reminderRepository.getReminderById(id) ?: return@launch
            // documentName is set only on the copy passed to the scheduler.
            reminderScheduler.scheduleReminder(reminder.copy(documentName = document.name))
            _uiState.update { it.copy(docForReminder = null, userMessage = "Lembrete agendado!") }
        }
    }

    fun startImportFile(uri: Uri) {
        _uiState.update { it.copy(pendingImportUri = uri, showSaveImportModal = true) }
    }

    fun importPhotoBitmap(bitmap: Bitmap) {
        viewModelScope.launch {
            try {
                // The millisecond timestamp makes each capture's file name distinct within the
                // cache directory.
                val tempName = "FOTO_${System.currentTimeMillis()}.jpg"
                val tempFile = File(context.cacheDir, tempName)
                // use closes the stream even if compress throws; JPEG quality is 92 on the 0 to
                // 100 scale.
                FileOutputStream(tempFile).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out)
                }
                // The file URI goes through the same save modal as a picked file, so
                // saveImportedDocument handles both alike.
                val fileUri = Uri.fromFile(tempFile)
                _uiState.update {
                    it.copy(
                        pendingImportUri = fileUri,
                        showSaveImportModal = true
                    )
                }
            } catch (e: Exception) {
                // Any failure writing the file is reported as a message and no modal is opened.
                _uiState.update { it.copy(userMessage = "Erro ao capturar foto: ${e.localizedMessage}") }
            }
        }
    }

    fun saveImportedDocument(
        name: String,
        folderId: Long?,
        tagIds: List<Long>,
        isFavorite: Boolean,
        isProtected: Boolean
    ) {
        // Without a pending URI the call does nothing, not even closing the modal.
        val uri = _uiState.value.pendingImportUri ?: return
        // A null folderId falls back to the folder currently selected, and stays null at the top
        // level.
        val contextFolderId = folderId ?: _uiState.value.selectedFolder?.id
        // The modal is closed and isLoading is set before the import starts, so the UI reflects the
        // save while it runs.
        _uiState.update { it.copy(isLoading = true, showSaveImportModal = false) }
        viewModelScope.launch {
            try {
                importDocumentUseCase.execute(
                    uri = uri,
                    customName = name,
                    folderId = contextFolderId,
                    tagIds = tagIds,
                    isFavorite = isFavorite,
                    isProtected = isProtected
                )
                // Success and failure both clear isLoading and pendingImportUri, so a failed
                // import must be started again from the file or photo.
                _uiState.update { it.copy(isLoading = false, pendingImportUri = null, userMessage = "Arquivo importado!") }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, pendingImportUri = null, userMessage = "Erro ao importar: ${e.localizedMessage}") }
            }
        }
    }

    fun dismissSaveImportModal() {
        // Cancelling drops the pending URI, so a later saveImportedDocument returns early until a
        // new import starts.
        _uiState.update { it.copy(showSaveImportModal = false, pendingImportUri = null) }
    }

    fun setShowCreateFolderDialog(show: Boolean) {
        _uiState.update { it.copy(showCreateFolderDialog = show) }
    }

    fun setFolderToRename(folder: Folder?) {
        _uiState.update { it.copy(folderToRename = folder) }
    }

    fun setDocToMove(doc: Document?) {
        _uiState.update { it.copy(docToMove = doc) }
    }

    fun setDocForReminder(doc: Document?) {
        _uiState.update { it.copy(docForReminder = doc) }
    }

    fun setShowCreateNoteModal(show: Boolean) {
        _uiState.update { it.copy(showCreateNoteModal = show) }
    }

    fun setShowVoiceRecorderModal(show: Boolean) {
        _uiState.update { it.copy(showVoiceRecorderModal = show) }
    }

    /**
     * Title and content are trimmed before saving; audioPath and audioDurationMs default to no
     * audio and zero length for plain text notes.
     */
    fun createNote(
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
        audioDurationMs: Long = 0L
    ) {
        viewModelScope.launch {
            noteRepository.insertNote(
                Note(
                    title = title.trim(),
                    content = content.trim(),
                    folderId = folderId,
                    documentId = documentId,
                    subjectId = subjectId,
                    category = category,
                    isPrivate = isPrivate,
                    colorHex = colorHex,
                    isFavorite = isFavorite,
                    audioFilePath = audioPath,
                    audioDurationMs = audioDurationMs
                )
            )
            // Both modals close, since a note may come from either the note form or the voice
            // recorder.
            _uiState.update { it.copy(showCreateNoteModal = false, showVoiceRecorderModal = false, userMessage = "Anotação salva!") }
        }
    }

    /**
     * Clearing the message lets the screen show the next one; until then each new action replaces
     * the current message.
     */
    fun dismissUserMessage() {
        _uiState.update { it.copy(userMessage = null) }
    }
}
