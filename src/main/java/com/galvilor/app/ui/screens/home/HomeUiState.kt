/*
 * Holds one immutable snapshot of what the home screen shows: counts, recent and pending lists,
 * today's schedules and sessions, folders, and the flags and pending values behind its dialogs.
 * Every field has a default, so the no-argument constructor gives an empty state with nothing
 * loading, every dialog closed and no message.
 */
package com.galvilor.app.ui.screens.home

import android.net.Uri
import com.galvilor.app.data.local.preferences.UserPreferences
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.PomodoroSession
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.Task

/**
 * Being a data class, a change is made with copy, which keeps every other field. Equality compares
 * all fields. The show flags are independent, so nothing here stops two being true at once. A null
 * in the Document, Uri or message fields means that value is not set.
 */
data class HomeUiState(
    val userPreferences: UserPreferences = UserPreferences(),
    val searchQuery: String = "",
    val totalDocumentCount: Int = 0,
    val totalNoteCount: Int = 0,
    val activeReminderCount: Int = 0,
    val recentItems: List<RecentItem> = emptyList(),
    val pendingTasks: List<Task> = emptyList(),
    val todaySchedules: List<ClassSchedule> = emptyList(),
    val todayPomodoroSessions: List<PomodoroSession> = emptyList(),
    val allDocuments: List<Document> = emptyList(),
    val allNotes: List<Note> = emptyList(),
    val availableFolders: List<Folder> = emptyList(),
    val folderDocCountMap: Map<Long, Int> = emptyMap(),
    val activeReminders: List<Reminder> = emptyList(),
    val showRemindersDialog: Boolean = false,
    val showAddReminderModal: Boolean = false,
    val showCreateNoteModal: Boolean = false,
    val showSaveModal: Boolean = false,
    val showAddOptionsModal: Boolean = false,
    val showCreateFolderDialog: Boolean = false,
    val duplicateCheckDocument: Document? = null,
    val pendingImportUri: Uri? = null,
    val selectedDocForReminder: Document? = null,
    val isLoading: Boolean = false,
    val userMessage: String? = null
)
