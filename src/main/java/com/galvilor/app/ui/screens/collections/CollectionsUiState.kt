/*
 * Holds one snapshot of the collections screen: folders with a count map keyed by Long, the
 * selected folder and its documents, all and trashed documents, the category, search and view-mode
 * filters, dialog flags with their target items, and loading and message fields.
 */
package com.galvilor.app.ui.screens.collections

import android.net.Uri
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.DocumentCategory
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.ViewMode

/**
 * Every field has a default, so CollectionsUiState() is empty, not loading, in LIST mode, with no
 * dialog shown and every target null.
 */
data class CollectionsUiState(
    val folders: List<Folder> = emptyList(),
    val folderDocCountMap: Map<Long, Int> = emptyMap(),

    val selectedFolder: Folder? = null,
    val folderDocuments: List<Document> = emptyList(),
    
    val allDocuments: List<Document> = emptyList(),
    val trashDocuments: List<Document> = emptyList(),

    val isTrashViewActive: Boolean = false,

    val selectedCategory: DocumentCategory = DocumentCategory.ALL,
    val searchQuery: String = "",
    val viewMode: ViewMode = ViewMode.LIST,
    
    val showCreateFolderDialog: Boolean = false,
    val showCreateNoteModal: Boolean = false,
    val showVoiceRecorderModal: Boolean = false,
    val showSaveImportModal: Boolean = false,
    val pendingImportUri: Uri? = null,
    val folderToRename: Folder? = null,
    val docToMove: Document? = null,
    val docForReminder: Document? = null,
    
    val isLoading: Boolean = false,
    val userMessage: String? = null
)
