/*
 * State of the trash screen; a fresh instance has no documents, hides the empty-trash confirmation
 * and counts as still loading.
 */
package com.galvilor.app.ui.screens.trash

import com.galvilor.app.domain.model.Document

data class TrashUiState(
    val trashDocuments: List<Document> = emptyList(),
    val showEmptyTrashConfirmation: Boolean = false,
    val isLoading: Boolean = true
)
