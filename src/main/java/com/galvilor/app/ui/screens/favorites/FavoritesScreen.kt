/*
 * Shows the favourite documents from FavoritesViewModel in an adaptive grid, or an empty state
 * when there are none. favoritesGridContent builds the cells from the collected uiState, the two
 * navigation callbacks and the view model. Taps on a cell therefore navigate, and the star calls
 * back into the view model. No local state is kept here: un-starring a document removes its cell
 * only when the view model's repository collection emits a new list.
 */
package com.galvilor.app.ui.screens.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvilor.app.ui.components.EmptyState

/**
 * The Favorites screen: the favourite documents in a grid; a tap opens the viewer, a long press or
 * "Mais opções" opens the details, the star removes it from the favourites.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoritesScreen(
    onBack: () -> Unit,
    onOpenViewer: (Long) -> Unit,
    onOpenDetail: (Long) -> Unit,
    viewModel: FavoritesViewModel = hiltViewModel()
) {
    // Read through .value inside the content, so the screen recomposes on each new favourites
    // list.
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Favoritos", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar") } }
            )
        }
    ) { padding ->
        if (uiState.value.favoriteDocuments.isEmpty()) {
            // Also shown before the first emission arrives, because the initial state holds an
            // empty list.
            EmptyState(
                icon = Icons.Default.Star,
                title = "Nenhum favorito",
                subtitle = "Marque documentos com a estrela para vê-los aqui",
                modifier = Modifier.padding(padding)
            )
        } else {
            // Adaptive(150.dp) fits as many columns as can each be at least 150dp wide. A 360dp
            // screen minus 32dp of padding leaves 328dp, and with 8dp spacing that gives 2
            // columns.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(150.dp),
                modifier = Modifier.padding(padding).fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A LazyGridScope extension that adds one cell per favourite document.
                favoritesGridContent(uiState, onOpenViewer, onOpenDetail, viewModel)
            }
        }
    }
}
