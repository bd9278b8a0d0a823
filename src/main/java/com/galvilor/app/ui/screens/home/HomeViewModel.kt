/*
 * Gathers the home screen's data from many repository flows into one HomeUiState and exposes the
 * actions that write through those repositories. Each source is collected in its own coroutine,
 * and each collector changes only its own fields, so updates from different sources do not
 * overwrite each other. The search query is held in its own flow and combined with public
 * documents and notes, so every keystroke refilters the lists. Importing a file takes several
 * calls: startImportFile runs the duplicate check, then handleDuplicateAction or the save modal
 * leads to saveImportedDocument. pendingImportUri in the state carries the file between those
 * calls. Most write actions end by setting userMessage or closing a modal flag, which the screen
 * reads back from uiState.
 */
package com.galvilor.app.ui.screens.home

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.data.local.preferences.UserPreferencesRepository
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.NoteCategory
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence
import com.galvilor.app.domain.repository.ClassScheduleRepository
import com.galvilor.app.domain.repository.DocumentRepository
import com.galvilor.app.domain.repository.FolderRepository
import com.galvilor.app.domain.repository.NoteRepository
import com.galvilor.app.domain.repository.PomodoroRepository
import com.galvilor.app.domain.repository.ReminderRepository
import com.galvilor.app.domain.repository.TaskRepository
import com.galvilor.app.domain.usecase.ImportDocumentUseCase
import com.galvilor.app.ui.components.DuplicateAction
import com.galvilor.app.util.FileExportManager
import com.galvilor.app.util.ReminderScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Dependencies are supplied by Hilt. documentRepository and noteRepository are internal rather
 * than private, so other code in the same module can reach them through the ViewModel.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val documentRepository: DocumentRepository,
    private val folderRepository: FolderRepository,
    internal val noteRepository: NoteRepository,
    private val reminderRepository: ReminderRepository,
    private val importDocumentUseCase: ImportDocumentUseCase,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val taskRepository: TaskRepository,
    private val classScheduleRepository: ClassScheduleRepository,
    private val pomodoroRepository: PomodoroRepository,
    private val reminderScheduler: ReminderScheduler,
    private val fileExportManager: FileExportManager
) : ViewModel() {

    /**
     * This is the input to the search combine in loadData. onSearchQueryChange writes it together
     * with uiState.searchQuery, which only mirrors it for display.
     */
    private val _searchQueryFlow = MutableStateFlow("")
    /**
     * All writes go through update, which applies the lambda to the latest value atomically.
     * Because of this, the collectors running at the same time do not lose each other's changes.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * loadData runs once per ViewModel instance. Its collectors keep running until viewModelScope
     * is cancelled, which happens when the ViewModel is cleared.
     */
    init {
        loadData()
    }

    /**
     * Each source gets its own launch because collect suspends for as long as the flow keeps
     * emitting. A second collect placed in the same coroutine would never start.
     */
    private fun loadData() {
        // Carrega preferências do usuário
        viewModelScope.launch {
            userPreferencesRepository.userPreferencesFlow.collect { prefs ->
                _uiState.update { it.copy(userPreferences = prefs) }
            }
        }

        // Coleta contagem total de documentos
        viewModelScope.launch {
            documentRepository.getDocumentCount().collect { count ->
                _uiState.update { it.copy(totalDocumentCount = count) }
            }
        }

        // Coleta contagem de anotações
        viewModelScope.launch {
            noteRepository.getNoteCount().collect { count ->
                _uiState.update { it.copy(totalNoteCount = count) }
            }
        }

        // Tarefas pendentes
        viewModelScope.launch {
            taskRepository.getPendingTasks().collect { tasks ->
                _uiState.update { it.copy(pendingTasks = tasks) }
            }
        }

        // Aula de hoje
        viewModelScope.launch {
            // The day is read once when this collector starts and uses Calendar numbering (SUNDAY
            // = 1 … SATURDAY = 7).
            val todayCal = java.util.Calendar.getInstance()
            val todayDayOfWeek = todayCal.get(java.util.Calendar.DAY_OF_WEEK)
            // The repository receives the Calendar day number. For example, on a Wednesday the
            // value is 4.
            classScheduleRepository.getSchedulesForDay(todayDayOfWeek).collect { classes ->
                _uiState.update { it.copy(todaySchedules = classes) }
            }
        }

        // Pomodoro de hoje, a partir da meia-noite
        viewModelScope.launch {
            // This is midnight of the current day in the device's default time zone, fixed when
            // the collector starts. For example, at 14:30 the hours, minutes and seconds become
            // today's 00:00:00.
            val todayCal = java.util.Calendar.getInstance().apply {
                set(java.util.Calendar.HOUR_OF_DAY, 0)
                set(java.util.Calendar.MINUTE, 0)
                set(java.util.Calendar.SECOND, 0)
            }
            pomodoroRepository.getSessionsForToday(todayCal.timeInMillis).collect { sessions ->
                _uiState.update { it.copy(todayPomodoroSessions = sessions) }
            }
        }

        // Recentes: documentos abertos por último e anotações editadas, os mais novos primeiro
        viewModelScope.launch {
            // combine emits again whenever either list changes. Each item is paired with a sort
            // key: documents use lastOpenedAt, falling back to updatedAt when it is null, and
            // notes use updatedAt. Example: a document opened at 100 and a note updated at 150
            // give the order note, document. sortedByDescending is stable, so on equal keys
            // documents stay ahead of notes.
            combine(documentRepository.getRecentDocuments(), noteRepository.getAllNotes()) { docs, notes ->
                (docs.map { RecentItem.DocItem(it) to (it.lastOpenedAt ?: it.updatedAt) } +
                    notes.map { RecentItem.NoteItem(it) to it.updatedAt })
                    .sortedByDescending { it.second }.map { it.first }
            }.collect { items ->
                _uiState.update { it.copy(recentItems = items) }
            }
        }

        viewModelScope.launch {
            reminderRepository.getActiveReminders().collect { reminders ->
                _uiState.update { it.copy(activeReminders = reminders) }
            }
        }

        viewModelScope.launch {
            // Every folder emission recomputes all counts before the state changes, so the folders
            // and their counts always reach the UI together.
            folderRepository.getAllFolders().collect { folders ->
                // Obter a contagem de cada pasta
                updateFolderCounts(folders)
            }
        }

        // Busca combinada (Documentos e Anotações)
        viewModelScope.launch {
            // combine emits only after all three flows have emitted once. _searchQueryFlow starts
            // with an empty string, so results appear as soon as documents and notes arrive. Only
            // public documents are searched here.
            combine(
                documentRepository.getPublicDocuments(),
                noteRepository.getAllNotes(),
                _searchQueryFlow
            ) { publicDocs, notes, query ->
                var filteredDocs = publicDocs
                // When the query is blank, both lists pass through unchanged.
                var filteredNotes = notes

                // Aplicar Busca Textual
                if (!query.isNullOrBlank()) {
                    // A document matches on its name or its extracted text, ignoring case. A null
                    // extractedText makes the comparison with true fail, so it counts as no match.
                    // Example: the query "bio" matches the name "Biologia.pdf".
                    filteredDocs = filteredDocs.filter {
                        it.name.contains(query, ignoreCase = true) ||
                            it.extractedText?.contains(query, ignoreCase = true) == true
                    }
                    // A note matches on its title or content, ignoring case.
                    filteredNotes = filteredNotes.filter {
                        it.title.contains(query, ignoreCase = true) ||
                            it.content.contains(query, ignoreCase = true)
                    }
                }

                HomeSearchResult(filteredDocs, filteredNotes)
            }.collect { filtered ->
                _uiState.update {
                    it.copy(
                        allDocuments = filtered.documents,
                        allNotes = filtered.notes
                    )
                }
            }
        }
    }

    /**
     * The counts are fetched one folder at a time, one repository call each. An empty folder list
     * gives an empty map. This runs inside the folder collector, so the next folder emission is
     * handled only after this one finishes.
     */
    private suspend fun updateFolderCounts(folders: List<Folder>) {
        val counts = mutableMapOf<Long, Int>()
        folders.forEach { folder ->
            counts[folder.id] = folderRepository.getDocumentCountInFolder(folder.id)
        }
        _uiState.update { it.copy(availableFolders = folders, folderDocCountMap = counts) }
    }

    /**
     * Both values are set synchronously. The search combine then refilters on its own from
     * _searchQueryFlow.
     */
    fun onSearchQueryChange(query: String) {
        _searchQueryFlow.value = query
        _uiState.update { it.copy(searchQuery = query) }
    }

    /**
     * The shown notification is dismissed first, then the reminder with the same id is marked
     * completed.
     */
    fun markReminderViewed(reminder: Reminder) {
        viewModelScope.launch {
            fileExportManager.dismissNotification(reminder.id)
            reminderRepository.markCompleted(reminder.id)
        }
    }

    fun toggleFavorite(document: Document) {
        viewModelScope.launch {
            toggleFavoriteDocument(document)
        }
    }

    fun toggleNoteFavorite(note: Note) {
        viewModelScope.launch {
            toggleFavoriteNote(note)
        }
    }

    /**
     * A blank name returns at once, with no coroutine launched. The stored name is trimmed, while
     * the message shows the name as passed in.
     */
    fun createFolder(name: String, colorHex: String = "#3B82F6") {
        if (name.isBlank()) return
        viewModelScope.launch {
            folderRepository.insertFolder(
                Folder(name = name.trim(), colorHex = colorHex)
            )
            _uiState.update { it.copy(showCreateFolderDialog = false, userMessage = "Pasta \"$name\" criada!") }
        }
    }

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
        audioDurationMs: Long? = null
    ) {
        // The content is stored in three places in order: a text Document backed by a .txt file,
        // an optional audio Document, and then the Note itself.
        viewModelScope.launch {
            // Failures while writing the text file or inserting the documents are logged. The
            // note below is still inserted, and the message then says it is not in Files.
            var savedToFiles = true
            try {
                val docsDir = context.filesDir
                // The file lives in the app's private filesDir, and its name is built from the
                // current time in milliseconds.
                val sysFile = java.io.File(docsDir, "nota_${System.currentTimeMillis()}.txt")
                sysFile.writeText(content)

                // This avoids a doubled extension. "Lista.txt" is kept as is and "Lista" becomes
                // "Lista.txt". originalName, by contrast, always appends .txt.
                val docName = if (title.endsWith(".txt", ignoreCase = true)) title else "$title.txt"
                documentRepository.insertDocument(
                    Document(
                        name = docName,
                        originalName = "$title.txt",
                        filePath = sysFile.absolutePath,
                        mimeType = "text/plain",
                        extension = "txt",
                        sizeBytes = sysFile.length(),
                        isFavorite = isFavorite,
                        isProtected = isPrivate,
                        folderId = folderId,
                        extractedText = content
                    )
                )
                
                // The inner try covers only the audio step. If it fails, the text Document
                // inserted above stays in place and only the flag changes.
                try {
                    if (!audioPath.isNullOrBlank()) {
                        val audioFile = java.io.File(audioPath)
                        // A blank path or a missing audio file is skipped without an error, and
                        // savedToFiles stays true.
                        if (audioFile.exists()) {
                            val audioDocName = "$title (Gravação).m4a"
                            documentRepository.insertDocument(
                                Document(
                                    name = audioDocName,
                                    originalName = audioFile.name,
                                    filePath = audioPath,
                                    mimeType = "audio/mp4",
                                    extension = "m4a",
                                    sizeBytes = audioFile.length(),
                                    isFavorite = isFavorite,
                                    isProtected = isPrivate,
                                    folderId = folderId
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    savedToFiles = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                savedToFiles = false
            }

            // The note is inserted whatever happened above. It keeps audioPath even when no audio
            // Document was created.
            noteRepository.insertNote(
                Note(
                    title = title,
                    content = content,
                    documentId = documentId,
                    folderId = folderId,
                    subjectId = subjectId,
                    audioFilePath = audioPath,
                    audioDurationMs = audioDurationMs,
                    colorHex = colorHex,
                    category = category,
                    isPrivate = isPrivate,
                    isFavorite = isFavorite
                )
            )
            _uiState.update { it.copy(showCreateNoteModal = false, userMessage = if (savedToFiles) "Anotação e áudios salvos em Arquivos!" else "Anotação salva, mas não foi possível salvá-la em Arquivos") }
        }
    }

    fun scheduleReadingReminder(
        documentId: Long?,
        documentName: String,
        title: String,
        description: String,
        targetTimeMillis: Long,
        recurrence: ReminderRecurrence
    ) {
        viewModelScope.launch {
            // The id returned by the insert is used both for the immediate notification and for
            // the scheduled alarm.
            val reminderId = reminderRepository.insertReminder(
                Reminder(
                    documentId = documentId,
                    documentName = documentName,
                    title = title,
                    description = description,
                    targetTimeMillis = targetTimeMillis,
                    recurrence = recurrence
                )
            )
            
            val now = System.currentTimeMillis()
            // A one-time reminder whose time is now or already past is shown at once and marked
            // completed instead of being scheduled. Example: target 10:00, now 10:05, ONCE gives
            // an immediate notification. A recurring reminder with a past target still goes to the
            // scheduler.
            if (targetTimeMillis <= now && recurrence == ReminderRecurrence.ONCE) {
                // The stored row is read back before notifying. If it is null, nothing is shown or
                // marked. A blank description is replaced with the default text.
                val reminder = reminderRepository.getReminderById(reminderId)
                if (reminder != null) {
                    fileExportManager.showNotification(
                        reminderId = reminder.id,
                        title = reminder.title,
                        description = reminder.description.ifBlank { "Você tem um lembrete agendado agora!" },
                        documentId = reminder.documentId
                    )
                    reminderRepository.markCompleted(reminder.id)
                }
            } else {
                // The Reminder is rebuilt with the inserted id so the scheduler works under the
                // same id that deleteReminder later cancels.
                reminderScheduler.scheduleReminder(
                    Reminder(
                        id = reminderId,
                        documentId = documentId,
                        documentName = documentName,
                        title = title,
                        description = description,
                        targetTimeMillis = targetTimeMillis,
                        recurrence = recurrence
                    )
                )
            }

            // The same message is shown whether the reminder was fired immediately or scheduled.
            _uiState.update { it.copy(showAddReminderModal = false, userMessage = "Lembrete de leitura agendado!") }
        }
    }

    fun deleteReminder(reminder: Reminder) {
        viewModelScope.launch {
            // The pending alarm is cancelled before the row is deleted, so nothing fires for a
            // reminder that no longer exists.
            reminderScheduler.cancelReminder(reminder.id)
            reminderRepository.deleteReminder(reminder)
            _uiState.update { it.copy(userMessage = "Lembrete removido") }
        }
    }

    fun moveToTrash(docId: Long) {
        viewModelScope.launch {
            documentRepository.moveToTrash(docId)
            _uiState.update { it.copy(userMessage = "Documento movido para a lixeira") }
        }
    }

    fun deleteNote(note: Note) {
        viewModelScope.launch {
            noteRepository.deleteNote(note)
            _uiState.update { it.copy(userMessage = "Anotação excluída") }
        }
    }

    /**
     * Inicia o processo de importação de arquivo, validando duplicatas primeiro e, se não houver,
     * abrindo o modal de preenchimento.
     */
    fun startImportFile(uri: Uri) {
        // isLoading covers only the duplicate check. A found duplicate opens the duplicate prompt,
        // and otherwise the save modal opens. The uri is kept in both cases.
        viewModelScope.launch {
            // isLoading covers only the duplicate check here. The uri is kept in both branches,
            // so handleDuplicateAction and saveImportedDocument can use it.
            _uiState.update { it.copy(isLoading = true) }
            
            // Verificar duplicidade
            val duplicate = importDocumentUseCase.checkDuplicate(uri)
            if (duplicate != null) {
                _uiState.update { it.copy(duplicateCheckDocument = duplicate, pendingImportUri = uri, isLoading = false) }
            } else {
                // Abrir o modal inteligente de preenchimento de dados
                _uiState.update { it.copy(pendingImportUri = uri, showSaveModal = true, isLoading = false) }
            }
        }
    }

    /**
     * Trata a resposta do usuário à mensagem de duplicidade de arquivos.
     */
    fun handleDuplicateAction(action: DuplicateAction) {
        // Both values are read before the duplicate is cleared, because the REPLACE branch still
        // needs dup.
        val uri = _uiState.value.pendingImportUri
        val dup = _uiState.value.duplicateCheckDocument
        
        // The duplicate prompt closes on every action, even when there is no pending uri.
        _uiState.update { it.copy(duplicateCheckDocument = null) }

        if (uri == null) return

        when (action) {
            DuplicateAction.CANCEL -> {
                // Dropping the uri makes any later saveImportedDocument call return without doing
                // anything.
                _uiState.update { it.copy(pendingImportUri = null) }
            }
            DuplicateAction.REPLACE -> {
                // REPLACE reuses the existing record's name, folder and flags and passes its id as
                // the overwrite target. The tag list is empty.
                if (dup != null) {
                    // Substitui salvando por cima do ID existente mantendo as definições do banco
                    saveImportedDocument(
                        name = dup.name,
                        folderId = dup.folderId,
                        tagIds = emptyList(),
                        isFavorite = dup.isFavorite,
                        isProtected = dup.isProtected,
                        overwriteDocId = dup.id
                    )
                }
            }
            // Both actions open the same save form. This method handles them identically.
            DuplicateAction.SAVE_ANYWAY, DuplicateAction.CREATE_COPY -> {
                // Abre o formulário de preenchimento de pasta/nome
                _uiState.update { it.copy(showSaveModal = true) }
            }
        }
    }

    /**
     * Efetiva a importação do arquivo pendente e a criação do registro do documento.
     */
    fun saveImportedDocument(
        name: String,
        folderId: Long?,
        tagIds: List<Long>,
        isFavorite: Boolean,
        isProtected: Boolean,
        overwriteDocId: Long? = null
    ) {
        // Without a pending uri the call does nothing. The modal is hidden and loading starts
        // synchronously, before the import coroutine runs.
        val uri = _uiState.value.pendingImportUri ?: return
        _uiState.update { it.copy(showSaveModal = false, isLoading = true) }
        
        viewModelScope.launch {
            try {
                importDocumentUseCase.execute(
                    uri = uri,
                    customName = name,
                    folderId = folderId,
                    tagIds = tagIds,
                    isFavorite = isFavorite,
                    isProtected = isProtected,
                    overwriteDocumentId = overwriteDocId
                )
                // Success and failure both clear the loading flag and the pending uri, so every
                // import attempt ends the pending state.
                _uiState.update { it.copy(isLoading = false, pendingImportUri = null, userMessage = "Arquivo adicionado com sucesso!") }
            } catch (e: Exception) {
                // The failure message includes the exception's localized message.
                _uiState.update { it.copy(isLoading = false, pendingImportUri = null, userMessage = "Não foi possível salvar o arquivo: ${e.localizedMessage}") }
            }
        }
    }

    // --- Modais/Dialogs Setters ---

    fun setShowRemindersDialog(show: Boolean) {
        _uiState.update { it.copy(showRemindersDialog = show) }
    }

    /**
     * The document is stored together with the flag. Closing with the default null also clears the
     * selection.
     */
    fun setShowAddReminderModal(show: Boolean, doc: Document? = null) {
        _uiState.update { it.copy(showAddReminderModal = show, selectedDocForReminder = doc) }
    }

    fun setShowCreateNoteModal(show: Boolean) {
        _uiState.update { it.copy(showCreateNoteModal = show) }
    }

    fun setShowCreateFolderDialog(show: Boolean) {
        _uiState.update { it.copy(showCreateFolderDialog = show) }
    }

    fun setShowAddOptionsModal(show: Boolean) {
        _uiState.update { it.copy(showAddOptionsModal = show) }
    }

    fun dismissSaveModal() {
        // Dismissing drops the pending uri, which ends the import started by startImportFile.
        _uiState.update { it.copy(showSaveModal = false, pendingImportUri = null) }
    }

    fun dismissUserMessage() {
        // Clearing the message after it is shown stops the same text from appearing again when the
        // state is recollected.
        _uiState.update { it.copy(userMessage = null) }
    }
}
