package com.galvilor.app.ui.screens.viewer

import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.Reminder

/**
 * Defaults describe the state before any load: isLoading is true, document and folder are null,
 * currentPage and totalPages both start at 1, and every show* flag is false, so no dialog shows.
 */
data class ViewerUiState(
    val document: Document? = null,
    val folder: Folder? = null,
    val availableFolders: List<Folder> = emptyList(),
    val notes: List<Note> = emptyList(),
    val reminders: List<Reminder> = emptyList(),
    val currentPage: Int = 1,
    val totalPages: Int = 1,
    val isSearchActive: Boolean = false,
    val inDocSearchQuery: String = "",
    val searchMatchCount: Int = 0,
    val showAddNoteDialog: Boolean = false,
    val showRenameDialog: Boolean = false,
    val showMoveDialog: Boolean = false,
    val showReminderModal: Boolean = false,
    val showPinUnlockDialog: Boolean = false,
    val showSetPinDialog: Boolean = false,
    val isLoading: Boolean = true,
    val isProtectedLocked: Boolean = false,
    val userMessage: String? = null,
    val error: String? = null
)
