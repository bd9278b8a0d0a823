/*
 * Builds the home tab from HomeViewModel's uiState. With an empty search it shows the dashboard
 * list from HomeScreenLazyContent; with a query it shows the matching documents and notes under
 * the header. HomeDialogs draws every dialog. Each dialog is gated by a flag in HomeUiState that
 * the view model's setters switch, except the item menu, which is kept in the local
 * selectedItemForMenu. Files from the system picker and from sharedUris both go to
 * startImportFile. The save modal appears once the state has both pendingImportUri and
 * showSaveModal set.
 */
package com.galvilor.app.ui.screens.home

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.PomodoroType
import com.galvilor.app.ui.components.DuplicateDialog
import com.galvilor.app.ui.components.TextInputDialog
import com.galvilor.app.ui.components.NoteEditorModal
import com.galvilor.app.ui.components.OptionRow
import com.galvilor.app.ui.components.ReadingReminderDialog
import com.galvilor.app.ui.components.SaveDocumentModal
import com.galvilor.app.ui.components.UserMessageToast
import com.galvilor.app.ui.components.formatSize
import com.galvilor.app.ui.navigation.Screen
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first

/** The documents and notes that match the home search. */
data class HomeSearchResult(val documents: List<Document>, val notes: List<Note>)

/**
 * A fixed pattern with the device's default locale, used for reminder times in the reminders
 * dialog.
 */
private val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

/**
 * The home screen: greeting and search, summary of the day, quick actions, recent items and
 * folders. sharedUris (files shared into the app) go to the import.
 */
@Composable
fun HomeScreen(
    onNavigateToRoute: (String) -> Unit,
    onNavigateToViewer: (Long) -> Unit,
    onNavigateToNotes: () -> Unit,
    sharedUris: List<Uri> = emptyList(),
    onSharedUrisHandled: () -> Unit = {},
    viewModel: HomeViewModel = hiltViewModel()
) {
    // The State object is passed to the item builders, and state is this composition's snapshot of
    // it.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    // The item whose options menu is open, or null when no menu is open. It is held locally, so it
    // is lost when the screen leaves composition.
    val selectedItemForMenu = remember { mutableStateOf<RecentItem?>(null) }
    // Wraps the route, so the builders only receive a plain callback.
    val onNavigateToCollections = { onNavigateToRoute(Screen.Collections.route) }
    // OpenDocument delivers null when the user cancels the picker, and then nothing is imported.
    val filePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) viewModel.startImportFile(uri)
    }

    // Shared files are imported one at a time: each starts once the previous import has ended.
    LaunchedEffect(sharedUris) {
        // With two URIs A and B, A starts once the state is idle. The loop then waits until A is
        // pending in the save modal. B's idle wait passes only after A has been saved or
        // dismissed.
        sharedUris.forEach { uri ->
            viewModel.uiState.first { it.pendingImportUri == null && !it.isLoading }
            viewModel.startImportFile(uri)
            // Waits until this import shows up as pending. Without this wait, the next idle check
            // could pass before startImportFile's change reaches the state, and two imports would
            // start together.
            viewModel.uiState.first { it.pendingImportUri != null }
        }
        // Called once, after every shared file has gone through. A new sharedUris list restarts
        // this keyed effect and cancels the loop in progress.
        if (sharedUris.isNotEmpty()) onSharedUrisHandled()
    }
    // Shows userMessage when it is set, with dismissUserMessage as the callback for dismissing it.
    UserMessageToast(state.userMessage, viewModel::dismissUserMessage)

    // An empty or whitespace-only query shows the dashboard instead of search results.
    if (state.searchQuery.isBlank()) {
        LazyColumn(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = HomeScreenLazyContent(
                uiState, viewModel, filePickerLauncher, onNavigateToCollections, onNavigateToViewer,
                onNavigateToNotes, selectedItemForMenu
            )
        )
    } else {
        // The header stays as the first item, so the search field remains on screen while results
        // change.
        LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            item { homeScreenHeaderItem(uiState, viewModel)() }
            // The "doc" and "note" key prefixes keep a document and a note that share an id
            // distinct.
            items(state.allDocuments, key = { "doc${it.id}" }) { doc ->
                Box(Modifier.padding(horizontal = 20.dp)) {
                    // A tap opens the viewer for this id. The more button only sets the menu
                    // target, which HomeDialogs turns into the menu.
                    RecentDocRow(doc, { onNavigateToViewer(doc.id) }, { selectedItemForMenu.value = RecentItem.DocItem(doc) })
                }
            }
            items(state.allNotes, key = { "note${it.id}" }) { note ->
                Box(Modifier.padding(horizontal = 20.dp)) {
                    // A tap opens the notes screen in general, not this particular note.
                    RecentNoteRow(note, onNavigateToNotes, { selectedItemForMenu.value = RecentItem.NoteItem(note) })
                }
            }
            // The notice shows only when neither list has a match.
            if (state.allDocuments.isEmpty() && state.allNotes.isEmpty()) {
                item { Text("Nada encontrado", Modifier.padding(20.dp), color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }
        }
    }

    // HomeDialogs runs under both branches, so dialogs can open over the dashboard or over the
    // results. The trailing lambda opens the scanner route.
    HomeDialogs(state, viewModel, filePickerLauncher, selectedItemForMenu) { onNavigateToRoute(Screen.DocumentScanner.route) }
}

/**
 * Each block checks only its own flag, so if several flags are true at once, several dialogs are
 * drawn together.
 */
@Composable
private fun HomeDialogs(
    state: HomeUiState,
    viewModel: HomeViewModel,
    filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    selectedItemForMenu: MutableState<RecentItem?>,
    onOpenScanner: () -> Unit
) {
    // Lists the active reminders, each with a "Lido" button and a delete button.
    if (state.showRemindersDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.setShowRemindersDialog(false) },
            title = { Text("Lembretes") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (state.activeReminders.isEmpty()) Text("Nenhum lembrete ativo")
                    state.activeReminders.forEach { reminder ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(reminder.title, fontWeight = FontWeight.Bold)
                                Text(dateTimeFormat.format(Date(reminder.targetTimeMillis)), style = MaterialTheme.typography.bodySmall)
                            }
                            // Marking a reminder as read leaves this dialog open.
                            TextButton(onClick = { viewModel.markReminderViewed(reminder) }) { Text("Lido") }
                            IconButton(onClick = { viewModel.deleteReminder(reminder) }) { Icon(Icons.Default.Delete, "Excluir lembrete") }
                        }
                    }
                }
            },
            confirmButton = {
                Row {
                    // Opens the add-reminder modal while this dialog stays open, so both are
                    // visible.
                    TextButton(onClick = { viewModel.setShowAddReminderModal(true) }) { Text("Novo lembrete") }
                    TextButton(onClick = { viewModel.setShowRemindersDialog(false) }) { Text("Fechar") }
                }
            }
        )
    }
    if (state.showAddReminderModal) {
        // Null when the modal was opened without a document, for example from the quick action.
        // The title then starts empty, and the reminder is scheduled with a null id and an empty
        // name.
        val doc = state.selectedDocForReminder
        ReadingReminderDialog(doc?.let { "Ler: ${it.name}" } ?: "", { viewModel.setShowAddReminderModal(false) }) { title, description, time, recurrence ->
            viewModel.scheduleReadingReminder(doc?.id, doc?.name.orEmpty(), title, description, time, recurrence)
        }
    }
    // New notes are saved through createNote, and the editor offers the available folders.
    if (state.showCreateNoteModal) {
        NoteEditorModal(
            onDismiss = { viewModel.setShowCreateNoteModal(false) },
            onSaveNote = viewModel::createNote,
            folders = state.availableFolders
        )
    }
    if (state.showCreateFolderDialog) {
        // Starts with an empty name, and the entered text goes to createFolder.
        TextInputDialog("Nova pasta", "", "Criar", { viewModel.setShowCreateFolderDialog(false) }) { viewModel.createFolder(it) }
    }
    if (state.showAddOptionsModal) {
        // pick wraps an action so that a click first closes the options modal and then runs the
        // action, which may open another dialog.
        val pick: (() -> Unit) -> () -> Unit = { action -> { viewModel.setShowAddOptionsModal(false); action() } }
        AlertDialog(
            onDismissRequest = { viewModel.setShowAddOptionsModal(false) },
            title = { Text("Adicionar") },
            text = {
                Column {
                    OptionRow(Icons.Default.UploadFile, "Importar arquivo", pick { filePickerLauncher.launch(arrayOf("*/*")) })
                    OptionRow(Icons.Default.CreateNewFolder, "Nova pasta", pick { viewModel.setShowCreateFolderDialog(true) })
                    OptionRow(Icons.AutoMirrored.Filled.Notes, "Nova anotação", pick { viewModel.setShowCreateNoteModal(true) })
                    OptionRow(Icons.Default.Alarm, "Lembrete de leitura", pick { viewModel.setShowAddReminderModal(true) })
                    // onOpenScanner is already a function, so it is passed to pick directly.
                    OptionRow(Icons.Default.CameraAlt, "Digitalizar documento", pick(onOpenScanner))
                }
            },
            confirmButton = { TextButton(onClick = { viewModel.setShowAddOptionsModal(false) }) { Text("Fechar") } }
        )
    }
    // Copied to a local so that the null check smart-casts it inside the if.
    val pendingUri = state.pendingImportUri
    if (state.showSaveModal && pendingUri != null) {
        // The name offered is the URI's last path segment after its final '/': "docs/aula.pdf"
        // gives "aula.pdf", and a missing segment gives "". No tags are offered here.
        SaveDocumentModal(
            initialName = pendingUri.lastPathSegment?.substringAfterLast('/').orEmpty(),
            availableFolders = state.availableFolders,
            availableTags = emptyList(),
            onDismiss = viewModel::dismissSaveModal,
            onSave = { name, folderId, tagIds, isFavorite, isProtected ->
                viewModel.saveImportedDocument(name, folderId, tagIds, isFavorite, isProtected)
            }
        )
    }
    // Shown while duplicateCheckDocument is set; the user's choice goes to handleDuplicateAction.
    state.duplicateCheckDocument?.let { DuplicateDialog(it.name, viewModel::handleDuplicateAction) }
    // Each option runs its action and then calls close, which clears the menu target.
    selectedItemForMenu.value?.let { item ->
        val close = { selectedItemForMenu.value = null }
        AlertDialog(
            onDismissRequest = close,
            title = { Text(if (item is RecentItem.DocItem) item.document.name else (item as RecentItem.NoteItem).note.title) },
            text = {
                Column {
                    when (item) {
                        is RecentItem.DocItem -> {
                            val doc = item.document
                            // The label follows isFavorite, so the same row either adds the item
                            // to the favourites or removes it.
                            OptionRow(Icons.Default.Description, if (doc.isFavorite) "Remover dos favoritos" else "Favoritar") { viewModel.toggleFavorite(doc); close() }
                            // Unlike the quick action, this passes the document, so the reminder
                            // is linked to it.
                            OptionRow(Icons.Default.Alarm, "Lembrete de leitura") { viewModel.setShowAddReminderModal(true, doc); close() }
                            OptionRow(Icons.Default.Delete, "Mover para a lixeira") { viewModel.moveToTrash(doc.id); close() }
                        }
                        is RecentItem.NoteItem -> {
                            val note = item.note
                            OptionRow(Icons.AutoMirrored.Filled.Notes, if (note.isFavorite) "Remover dos favoritos" else "Favoritar") { viewModel.toggleNoteFavorite(note); close() }
                            OptionRow(Icons.Default.Delete, "Excluir anotação") { viewModel.deleteNote(note); close() }
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = close) { Text("Fechar") } }
        )
    }
}

/** Greeting with the user's name, the reminders bell and the search field. */
internal fun homeScreenHeaderItem(uiState: State<HomeUiState>, viewModel: HomeViewModel): @Composable () -> Unit = {
    val state = uiState.value
    Column(Modifier.padding(start = 20.dp, end = 20.dp, top = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // The greeting inserts the user name from the preferences.
                Text("Olá, ${state.userPreferences.userName}!", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Text("Seus estudos de hoje", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            IconButton(onClick = { viewModel.setShowRemindersDialog(true) }) {
                // The content description carries the active reminder count, so screen readers
                // announce it.
                Icon(Icons.Default.Notifications, contentDescription = "Lembretes (${state.activeReminders.size})")
            }
        }
        // Every keystroke goes to onSearchQueryChange; whether the list shows results depends on
        // whether searchQuery is blank.
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = viewModel::onSearchQueryChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Buscar documentos e anotações") },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            singleLine = true,
            shape = RoundedCornerShape(16.dp)
        )
    }
}

/** Counts, today's classes, pending tasks and focus minutes. */
internal fun homeScreenSummaryItem(
    viewModel: HomeViewModel,
    uiState: State<HomeUiState>,
    onNavigateToCollections: () -> Unit,
    onNavigateToNotes: () -> Unit
): @Composable () -> Unit = {
    val state = uiState.value
    Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The three cards share the width equally, and each opens its own destination or
            // dialog.
            SummaryCard("Documentos", state.totalDocumentCount, Modifier.weight(1f), onNavigateToCollections)
            SummaryCard("Anotações", state.totalNoteCount, Modifier.weight(1f), onNavigateToNotes)
            SummaryCard("Lembretes", state.activeReminders.size, Modifier.weight(1f)) { viewModel.setShowRemindersDialog(true) }
        }
        Surface(shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.surfaceVariant, modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Aulas de hoje", fontWeight = FontWeight.Bold)
                if (state.todaySchedules.isEmpty()) Text("Sem aulas hoje")
                // Each class line shows start–end, the subject name and the room.
                state.todaySchedules.forEach { Text("${it.startTime}–${it.endTime}  ${it.subjectName}  ${it.room}") }
                Text("Tarefas pendentes: ${state.pendingTasks.size}", fontWeight = FontWeight.Bold)
                // The heading counts every pending task, but only the first three are listed.
                state.pendingTasks.take(3).forEach { Text("• ${it.title}") }
                // Only FOCUS sessions are summed: two 25-minute focus sessions plus one other
                // 5-minute session read "Foco hoje: 50 min".
                Text("Foco hoje: ${state.todayPomodoroSessions.filter { it.type == PomodoroType.FOCUS }.sumOf { it.durationMinutes }} min", fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun SummaryCard(label: String, count: Int, modifier: Modifier, onClick: () -> Unit) {
    // The card's primary colour at 12% alpha makes a light tint behind the count.
    Surface(modifier.clickable(onClick = onClick), shape = RoundedCornerShape(16.dp), color = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)) {
        Column(Modifier.padding(12.dp)) {
            Text("$count", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            Text(label, style = MaterialTheme.typography.labelMedium)
        }
    }
}

/** Quick actions: import a file, new folder, new note, reading reminder and more options. */
internal fun homeScreenQuickActionsItem(
    viewModel: HomeViewModel,
    filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
): @Composable () -> Unit = {
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        // Each quick action opens the same dialog or picker as the matching entry in the options
        // modal.
        QuickAction(Icons.Default.UploadFile, "Importar") { filePickerLauncher.launch(arrayOf("*/*")) }
        QuickAction(Icons.Default.CreateNewFolder, "Nova pasta") { viewModel.setShowCreateFolderDialog(true) }
        QuickAction(Icons.AutoMirrored.Filled.Notes, "Nova nota") { viewModel.setShowCreateNoteModal(true) }
        // Opens the reminder modal without a document, so selectedDocForReminder stays as the view
        // model left it.
        QuickAction(Icons.Default.Alarm, "Lembrete") { viewModel.setShowAddReminderModal(true) }
        QuickAction(Icons.Default.Add, "Mais") { viewModel.setShowAddOptionsModal(true) }
    }
}

@Composable
private fun QuickAction(icon: ImageVector, label: String, onClick: () -> Unit) {
    Column(Modifier.clickable(onClick = onClick).padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // A 48dp circle tinted with the primary colour sits behind the icon.
        Box(Modifier.size(48.dp).background(MaterialTheme.colorScheme.primary.copy(alpha = 0.15f), CircleShape), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }
        Text(label, style = MaterialTheme.typography.labelSmall)
    }
}

/** The recent documents and notes. */
internal fun homeScreenRecentSectionItem(
    onNavigateToCollections: () -> Unit,
    uiState: State<HomeUiState>,
    onNavigateToViewer: (Long) -> Unit,
    onNavigateToNotes: () -> Unit,
    selectedItemForMenu: MutableState<RecentItem?>
): @Composable LazyItemScope.() -> Unit = {
    RecentSectionItem(onNavigateToCollections, uiState, onNavigateToViewer, onNavigateToNotes, selectedItemForMenu).Content(this)
}

/** The folders with their document counts. */
internal fun homeScreenFoldersItem(
    onNavigateToCollections: () -> Unit,
    uiState: State<HomeUiState>,
    viewModel: HomeViewModel
): @Composable () -> Unit = {
    val state = uiState.value
    Column(Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("Pastas", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text("Ver todas", color = MaterialTheme.colorScheme.primary, modifier = Modifier.clickable(onClick = onNavigateToCollections))
        }
        // With no folders, a button to create the first one is shown in place of the list.
        if (state.availableFolders.isEmpty()) {
            TextButton(onClick = { viewModel.setShowCreateFolderDialog(true) }) { Text("Criar primeira pasta") }
        }
        state.availableFolders.forEach { folder ->
            Row(Modifier.fillMaxWidth().clickable(onClick = onNavigateToCollections), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Folder, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                Text(folder.name, Modifier.weight(1f).padding(start = 8.dp))
                // A folder missing from folderDocCountMap shows "0 arquivos".
                Text("${state.folderDocCountMap[folder.id] ?: 0} arquivos", style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

/**
 * The subtitle is the upper-cased extension and the formatted size, such as "PDF · " followed by
 * formatSize's text.
 */
@Composable
internal fun RecentDocRow(doc: Document, onClick: () -> Unit, onMore: () -> Unit) =
    RecentRow(Icons.Default.Description, doc.name, "${doc.extension.uppercase()} · ${formatSize(doc.sizeBytes)}", onClick, onMore)

/**
 * The subtitle is the first line of the content; empty content gives "".
 */
@Composable
internal fun RecentNoteRow(note: Note, onClick: () -> Unit, onMore: () -> Unit) =
    RecentRow(Icons.AutoMirrored.Filled.Notes, note.title, note.content.lineSequence().firstOrNull().orEmpty(), onClick, onMore)

@Composable
private fun RecentRow(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit, onMore: () -> Unit) {
    // The whole row opens the item, while the more button at its end handles its own click.
    Surface(Modifier.fillMaxWidth().clickable(onClick = onClick), shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
                // Title and subtitle are each kept to one line and end in an ellipsis when too
                // long.
                Text(title, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(subtitle, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            IconButton(onClick = onMore) { Icon(Icons.Default.MoreVert, contentDescription = "Mais opções") }
        }
    }
}
