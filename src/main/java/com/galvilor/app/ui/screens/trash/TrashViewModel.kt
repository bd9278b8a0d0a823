/*
 * Exposes the trash documents to the UI as a StateFlow fed by a repository flow collected from
 * construction on, and forwards restore, permanent-delete and empty-trash requests to the
 * repository. These requests never edit the list directly; it changes only when the collected flow
 * emits again.
 */
package com.galvilor.app.ui.screens.trash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.repository.DocumentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TrashViewModel @Inject constructor(
    private val documentRepository: DocumentRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(TrashUiState())
    val uiState: StateFlow<TrashUiState> = _uiState.asStateFlow()

    init {
        loadTrash()
    }

    private fun loadTrash() {
        viewModelScope.launch {
            // Collection lasts until viewModelScope is cancelled, and each emission replaces the
            // whole list and clears isLoading.
            documentRepository.getTrashDocuments().collect { docs ->
                _uiState.update { it.copy(trashDocuments = docs, isLoading = false) }
            }
        }
    }

    fun restoreDocument(docId: Long) {
        viewModelScope.launch {
            documentRepository.restoreFromTrash(docId)
        }
    }

    fun deletePermanently(docId: Long) {
        viewModelScope.launch {
            documentRepository.deletePermanently(docId)
        }
    }

    fun emptyTrash() {
        viewModelScope.launch {
            documentRepository.emptyTrash()
            // Runs only after emptyTrash returns, so the confirmation stays shown if that call
            // throws.
            _uiState.update { it.copy(showEmptyTrashConfirmation = false) }
        }
    }

    fun setShowEmptyTrashConfirmation(show: Boolean) {
        _uiState.update { it.copy(showEmptyTrashConfirmation = show) }
    }
}
