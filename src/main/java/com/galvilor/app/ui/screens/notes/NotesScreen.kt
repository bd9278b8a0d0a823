/*
 * Builds the notes screen from NotesViewModel's uiState flow, collected as Compose state. Each
 * recomposition reads one snapshot that drives the search bar, the filter chips, and either the
 * list or an empty message. Almost every tap goes through a small action object remembered per
 * view model or per note, and that object calls into the view model. The view model then changes
 * uiState, which in turn shows or hides the editor through isCreatingNote. The one flag kept
 * locally is noteForActions: NoteCard's "more" button sets it, its non-null value shows
 * NoteActionsSheet, and every path out of the sheet clears it back to null.
 */
package com.galvilor.app.ui.screens.notes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvilor.app.domain.model.Note
import com.galvilor.app.ui.components.EmptyState
import com.galvilor.app.ui.components.NoteEditorModal
import com.galvilor.app.ui.components.OptionRow
import com.galvilor.app.ui.components.UserMessageToast

/**
 * The Notes screen: search, filters (all, recent, favourites), list, the editor to create and edit,
 * and a note's actions (edit, favourite, delete).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesScreen(
    onBack: () -> Unit,
    viewModel: NotesViewModel = hiltViewModel()
) {
    // The State object is kept as well as its value because the remembered search bar takes the
    // State and reads it later.
    val uiState = viewModel.uiState.collectAsState()
    // This is a single snapshot used for everything the rest of this composition draws.
    val state = uiState.value
    // A null value means no actions dialog is open. Otherwise it holds the note whose "more"
    // button was tapped.
    val noteForActions = remember { mutableStateOf<Note?>(null) }

    // The toast shows userMessage whenever it is set, and dismissing it is left to the view model.
    UserMessageToast(state.userMessage, viewModel::dismissUserMessage)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Anotações", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar") } }
            )
        },
        floatingActionButton = {
            FloatingActionButton(onClick = remember(viewModel) { OpenCreateNoteButtonAction(viewModel) }) {
                Icon(Icons.Default.Add, contentDescription = "Nova anotação")
            }
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                shape = RoundedCornerShape(14.dp),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            ) {
                // Both keys stay stable, so the content is built only once. Because it is given
                // the State rather than the snapshot, it still reads the current query after every
                // change without being rebuilt.
                val searchBar = remember(viewModel, uiState) { NotesSearchBarContent(viewModel, uiState) }
                searchBar()
            }
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each chip is selected only when activeFilter equals its value, so at most one of
                // the three appears selected.
                FilterChip(state.activeFilter == NotesFilter.ALL, remember(viewModel) { SetAllFilterAction(viewModel) }, { Text("Todas") })
                FilterChip(state.activeFilter == NotesFilter.RECENT, remember(viewModel) { SetRecentFilterAction(viewModel) }, { Text("Recentes") })
                FilterChip(state.activeFilter == NotesFilter.FAVORITES, remember(viewModel) { SetFavoritesFilterAction(viewModel) }, { Text("Favoritas") })
            }
            // The title and subtitle depend only on the query. For example, an empty favourites
            // filter with a blank query shows "Nenhuma anotação", while a query with no matches
            // shows "Nada encontrado".
            if (state.notes.isEmpty()) {
                EmptyState(
                    icon = Icons.AutoMirrored.Filled.Notes,
                    title = if (state.searchQuery.isBlank()) "Nenhuma anotação" else "Nada encontrado",
                    subtitle = if (state.searchQuery.isBlank()) "Suas anotações aparecerão aqui" else "Tente outra busca",
                    actionLabel = "Criar anotação",
                    onAction = remember(viewModel) { OpenCreateNoteAction(viewModel) }
                )
            } else {
                // The 88dp bottom padding lets the last card scroll clear of the area the floating
                // button covers.
                LazyColumn(
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 88.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Rows are keyed by the selector, so each row keeps its own state when the
                    // list reorders. Handlers are keyed on the note and are replaced once the
                    // delivered note no longer equals the remembered one.
                    items(state.notes, key = NoteIdSelector) { note ->
                        NoteCard(
                            note = note,
                            onClick = remember(viewModel, note) { OpenEditNoteAction(viewModel, note) },
                            onFavoriteClick = remember(viewModel, note) { ToggleFavoriteAction(viewModel, note) },
                            onMoreClick = remember(note) { SetNoteForActionsAction(note, noteForActions) }
                        )
                    }
                }
            }
        }
    }

    // The same editor serves both new and existing notes. It receives selectedNoteForEdit as its
    // starting note, and closing or saving it goes back to the view model.
    if (state.isCreatingNote) {
        NoteEditorModal(
            onDismiss = viewModel::dismissEditor,
            onSaveNote = viewModel::saveNote,
            folders = state.availableFolders,
            initialNote = state.selectedNoteForEdit
        )
    }

    // let binds the current note so the dialog always shows the note that was selected.
    noteForActions.value?.let { note -> NoteActionsSheet(note, noteForActions, viewModel) }
}

/**
 * This is a stateless row: it draws the note and hands its three taps to the caller.
 */
@Composable
private fun NoteCard(note: Note, onClick: () -> Unit, onFavoriteClick: () -> Unit, onMoreClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick), shape = RoundedCornerShape(14.dp)) {
        Row(Modifier.padding(start = 14.dp, top = 6.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Long titles are cut to one line ending in an ellipsis.
                Text(note.title, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A blank body hides the preview. A longer body is cut to two lines with an
                // ellipsis.
                if (note.content.isNotBlank()) {
                    Text(
                        note.content, style = MaterialTheme.typography.bodySmall, maxLines = 2,
                        overflow = TextOverflow.Ellipsis, color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            // Both the icon and its spoken description switch on isFavorite, so the button always
            // describes what a tap will do.
            IconButton(onClick = onFavoriteClick) {
                Icon(
                    if (note.isFavorite) Icons.Default.Star else Icons.Default.StarBorder,
                    contentDescription = if (note.isFavorite) "Remover dos favoritos" else "Favoritar"
                )
            }
            // This only calls the caller's callback, which on this screen stores the note and
            // opens the actions dialog.
            IconButton(onClick = onMoreClick) { Icon(Icons.Default.MoreVert, contentDescription = "Mais opções") }
        }
    }
}

/** The actions of one note; each closes the sheet. */
@Composable
private fun NoteActionsSheet(note: Note, noteForActions: MutableState<Note?>, viewModel: NotesViewModel) {
    // Clearing the selected note is the only thing that closes the dialog, and it is used for
    // dismissal, the Fechar button and every option.
    val close = { noteForActions.value = null }
    AlertDialog(
        onDismissRequest = close,
        title = { Text(note.title) },
        text = {
            Column {
                // Each option closes the dialog before it calls the view model, so the dialog goes
                // away whatever the call then does to the state.
                OptionRow(Icons.Default.Edit, "Editar") { close(); viewModel.openEditNote(note) }
                // The label follows isFavorite while the icon stays a filled star.
                OptionRow(Icons.Default.Star, if (note.isFavorite) "Remover dos favoritos" else "Favoritar") { close(); viewModel.toggleFavorite(note) }
                // Deletion happens right away through the view model, with no extra confirmation
                // step here.
                OptionRow(Icons.Default.Delete, "Excluir anotação") { close(); viewModel.deleteNote(note) }
            }
        },
        confirmButton = { TextButton(onClick = close) { Text("Fechar") } }
    )
}
