package com.galvilor.app.ui.screens.detail

import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.Tag

/**
 * The detail screen's state: the document with its folder, tags, notes and reminders, the folders
 * and tags its dialogs offer, and which dialog is open.
 */
data class DetailUiState(
    val document: Document? = null,
    val folder: Folder? = null,
    val tags: List<Tag> = emptyList(),
    val notes: List<Note> = emptyList(),
    val reminders: List<Reminder> = emptyList(),
    val folders: List<Folder> = emptyList(),
    val allTags: List<Tag> = emptyList(),
    val isLoading: Boolean = true,
    val showRenameDialog: Boolean = false,
    val showMoveFolderDialog: Boolean = false,
    val showTagsDialog: Boolean = false,
    val showReminderModal: Boolean = false,
    val userMessage: String? = null
)
