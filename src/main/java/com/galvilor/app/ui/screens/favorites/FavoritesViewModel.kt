/*
 * Holds the favourites list for FavoritesScreen. The list is fed by a repository flow collected in
 * viewModelScope for the whole life of the view model. toggleFavorite never edits the list itself.
 * It writes an updated copy of the document through the repository, and the new list arrives
 * through the same collection.
 */
package com.galvilor.app.ui.screens.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.repository.DocumentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The Favorites screen's view model.
 */
@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val documentRepository: DocumentRepository
) : ViewModel() {

    /**
     * Private mutable flow; the screen sees only the read-only view below.
     */
    private val _uiState = MutableStateFlow(FavoritesUiState())
    val uiState: StateFlow<FavoritesUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Each emission replaces the whole list. The collection stops when viewModelScope is
            // cancelled.
            documentRepository.getFavoriteDocuments().collect { docs ->
                _uiState.update { it.copy(favoriteDocuments = docs) }
            }
        }
    }

    /**
     * Removes the document from (or adds it to) the favourites; the list updates through the
     * collection above.
     */
    fun toggleFavorite(document: Document) {
        viewModelScope.launch {
            // The flag is flipped from the copy that was passed in, and updatedAt is set to the
            // current time in milliseconds.
            documentRepository.updateDocument(
                document.copy(isFavorite = !document.isFavorite, updatedAt = System.currentTimeMillis())
            )
        }
    }
}
