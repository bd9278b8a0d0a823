/*
 * Keeps the scanned pages and the save status in one StateFlow of ScannerUiState. addPage appends
 * a page, and dismissUserMessage clears the message. saveDocument sets isSaving, runs the use case
 * in viewModelScope, and then either starts over with the new id or keeps the pages and reports
 * the error.
 */
package com.galvilor.app.ui.screens.scanner

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.usecase.ScanDocumentUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The pages taken so far, whether they are being saved, and the outcome of the last save. */
data class ScannerUiState(
    val pages: List<Bitmap> = emptyList(),
    val isSaving: Boolean = false,
    val savedDocumentId: Long? = null,
    val userMessage: String? = null
)

/** Collects page photos and saves them as one PDF document through ScanDocumentUseCase. */
@HiltViewModel
class ScannerViewModel @Inject constructor(
    private val scanDocumentUseCase: ScanDocumentUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(ScannerUiState())
    val uiState: StateFlow<ScannerUiState> = _uiState.asStateFlow()

    /**
     * it.pages + bitmap builds a new list, so a list already captured by saveDocument does not
     * change.
     */
    fun addPage(bitmap: Bitmap) {
        _uiState.update { it.copy(pages = it.pages + bitmap) }
    }

    fun saveDocument(name: String, folderId: Long?, isFavorite: Boolean = false, isProtected: Boolean = false) {
        val pages = _uiState.value.pages
        // Empty input and a second save during a running one both return without doing anything.
        if (pages.isEmpty() || _uiState.value.isSaving) return
        _uiState.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            try {
                val document = scanDocumentUseCase.execute(pages, name, folderId, isFavorite, isProtected)
                // A fresh state clears the pages and isSaving, and carries the new id that the
                // screen waits for.
                _uiState.update { ScannerUiState(savedDocumentId = document.id, userMessage = "Documento salvo") }
            } catch (e: Exception) {
                // The pages are kept, so the user can retry the save.
                _uiState.update { it.copy(isSaving = false, userMessage = "Erro ao salvar: ${e.message}") }
            }
        }
    }

    fun dismissUserMessage() {
        _uiState.update { it.copy(userMessage = null) }
    }
}
