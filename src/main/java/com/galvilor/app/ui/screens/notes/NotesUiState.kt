package com.galvilor.app.ui.screens.notes

import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Note

// ─────────────────────────────────────────────────────────────────────────────
// UI STATE
// ─────────────────────────────────────────────────────────────────────────────

data class NotesUiState(
    val notes: List<Note> = emptyList(),
    val availableFolders: List<Folder> = emptyList(),
    val availableDocuments: List<Document> = emptyList(),
    val searchQuery: String = "",
    val activeFilter: NotesFilter = NotesFilter.ALL,
    val selectedNoteForEdit: Note? = null,
    val isCreatingNote: Boolean = false,
    val isLoading: Boolean = false,
    val userMessage: String? = null
)
