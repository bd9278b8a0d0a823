/*
 * Draws the files screen from CollectionsViewModel's state and sends each user action back to the
 * view model. Short-lived choices live in remembered local states: the quick-actions dialog, the
 * camera flag, and the folder or document picked for actions. Those choices open dialogs that end
 * by calling view-model setters, which in turn show the state-driven dialogs (create folder,
 * rename, move, reminder, save import, note, voice). Three activity-result launchers handle file
 * picking, camera permission and the photo preview. The body shows the trash, the open folder or
 * the root overview, in that priority. All dialogs are composed after the Box, so they sit above
 * it.
 */
package com.galvilor.app.ui.screens.collections

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DriveFileMove
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.NoteCategory
import com.galvilor.app.domain.model.ViewMode
import com.galvilor.app.ui.components.TextInputDialog
import com.galvilor.app.ui.components.MoveDocumentDialog
import com.galvilor.app.ui.components.NoteEditorModal
import com.galvilor.app.ui.components.OptionRow
import com.galvilor.app.ui.components.ReadingReminderDialog
import com.galvilor.app.ui.components.SaveDocumentModal
import com.galvilor.app.ui.components.UserMessageToast
import com.galvilor.app.ui.components.VoiceRecorderModal

/**
 * Files and folders: search, category chips, the folders and the documents (all, or the open
 * folder's), the trash, and the + button's quick actions (import a file or a photo, new folder,
 * text note, voice note).
 */
@Composable
fun CollectionsScreen(
    onNavigateToViewer: (Long) -> Unit,
    onNavigateToDetail: (Long) -> Unit,
    viewModel: CollectionsViewModel = hiltViewModel()
) {
    // The State object itself is handed to helper composables so they read its current value.
    // `state` is this composition's snapshot and is used for the branches below.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val context = LocalContext.current
    // These use plain remember, so they outlive recompositions but are reset if the activity is
    // recreated.
    val showQuickActionsModal = remember { mutableStateOf(false) }
    val shouldLaunchCamera = remember { mutableStateOf(false) }
    val docForActions = remember { mutableStateOf<Document?>(null) }
    val folderForActions = remember { mutableStateOf<Folder?>(null) }
    val renameFolderName = remember { mutableStateOf("") }

    // OpenDocument yields null when the user cancels the picker. Only a chosen URI starts the
    // import, which then leads to the save modal further down.
    val filePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) viewModel.startImportFile(uri)
    }
    // TakePicturePreview returns a small Bitmap, or null on cancel. Only a real bitmap is
    // imported.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) viewModel.importPhotoBitmap(bitmap)
    }
    // A grant does not open the camera directly. It only raises shouldLaunchCamera, and the effect
    // below turns that into the launch.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) shouldLaunchCamera.value = true
    }
    // The effect is keyed on the flag, so it reruns whenever the flag changes. The flag is cleared
    // before the launch so the next grant flips it from false to true again. If it stayed true, a
    // second grant would change nothing and the camera would not open.
    LaunchedEffect(shouldLaunchCamera.value) {
        if (shouldLaunchCamera.value) {
            shouldLaunchCamera.value = false
            cameraLauncher.launch(null)
        }
    }
    // Shows any pending user message and clears it through the view model when dismissed.
    UserMessageToast(state.userMessage, viewModel::dismissUserMessage)

    // The Box lets the floating button overlap the bottom-end corner of the column.
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    if (state.isTrashViewActive) "Lixeira" else "Arquivos",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold
                )
                // The icon shows the mode a tap switches to: the grid icon while in LIST, and the
                // list icon otherwise.
                IconButton(onClick = viewModel::toggleViewMode) {
                    Icon(
                        if (state.viewMode == ViewMode.LIST) Icons.Default.GridView else Icons.AutoMirrored.Filled.ViewList,
                        contentDescription = "Alternar visualização"
                    )
                }
                IconButton(onClick = ToggleTrashAction(viewModel)) {
                    Icon(Icons.Default.Delete, contentDescription = if (state.isTrashViewActive) "Fechar lixeira" else "Lixeira")
                }
            }
            OutlinedTextField(
                value = state.searchQuery,
                onValueChange = viewModel::onSearchQueryChanged,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = { Text("Buscar arquivos") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                shape = RoundedCornerShape(16.dp)
            )
            // CategoryRowContent adds its chips as items of this LazyRow's scope.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                CategoryRowContent(uiState, viewModel)
            }
            // The 88 dp bottom padding lets the last item scroll clear of the floating button,
            // which is 56 dp tall plus 16 dp of padding.
            val listPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 88.dp)
            // The branches are checked in order, so an active trash view wins even while a folder
            // is open. The root branch has no horizontal content padding because its rows, such as
            // FolderRow, apply their own 16 dp.
            when {
                state.isTrashViewActive -> {
                    // The empty-trash button appears only when there is something to delete. It
                    // sits outside the LazyColumn, so it stays put while the list scrolls.
                    if (state.trashDocuments.isNotEmpty()) {
                        TextButton(onClick = viewModel::emptyTrash, modifier = Modifier.padding(horizontal = 8.dp)) {
                            Icon(Icons.Default.DeleteSweep, contentDescription = null)
                            Text("Esvaziar lixeira")
                        }
                    }
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        contentPadding = listPadding,
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        content = CollectionsTrashContent(uiState, viewModel)
                    )
                }
                // The open folder's list is the header item followed by the items that
                // CollectionsLazyListContent adds. That helper returns a scope extension, which is
                // applied to this LazyListScope.
                state.selectedFolder != null -> LazyColumn(Modifier.fillMaxSize(), contentPadding = listPadding, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    item { CollectionsHeader(uiState) }
                    CollectionsLazyListContent(uiState, onNavigateToViewer, onNavigateToDetail, docForActions, viewModel)(this)
                }
                else -> LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(top = 12.dp, bottom = 88.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = CollectionsListContent(
                        uiState, viewModel, folderForActions, filePickerLauncher, onNavigateToViewer, onNavigateToDetail, docForActions
                    )
                )
            }
        }
        // The button is composed after the Column, so it draws on top of the list.
        FloatingActionButton(
            onClick = ShowQuickActionsAction(showQuickActionsModal),
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
        ) {
            Icon(Icons.Default.Add, contentDescription = "Adicionar")
        }
    }

    // Tapping outside the dialog and pressing "Fechar" both go through HideQuickActionsModal.
    if (showQuickActionsModal.value) {
        AlertDialog(
            onDismissRequest = HideQuickActionsModal(showQuickActionsModal),
            title = { Text("Adicionar") },
            text = {
                Column {
                    OptionRow(Icons.Default.UploadFile, "Importar arquivo", FilePickerAction(filePickerLauncher, showQuickActionsModal))
                    // The camera option gets the pieces of the camera path above: the permission
                    // launcher, whose grant raises shouldLaunchCamera, and that flag, which the
                    // effect turns into a launch.
                    OptionRow(Icons.Default.CameraAlt, "Tirar foto", CameraAction(context, cameraPermissionLauncher, showQuickActionsModal, shouldLaunchCamera))
                    OptionRow(Icons.Default.CreateNewFolder, "Nova pasta", CreateFolderAction(viewModel, showQuickActionsModal))
                    OptionRow(Icons.AutoMirrored.Filled.Notes, "Nova anotação", CreateNoteAction(viewModel, showQuickActionsModal))
                    OptionRow(Icons.Default.Mic, "Gravar áudio", VoiceRecorderAction(viewModel, showQuickActionsModal))
                }
            },
            confirmButton = { TextButton(onClick = HideQuickActionsModal(showQuickActionsModal)) { Text("Fechar") } }
        )
    }
    // The dialog is driven by view-model state, so both the quick actions and MoveDocumentDialog's
    // "new folder" button can open it. Dismissing it resets the flag to false.
    if (state.showCreateFolderDialog) {
        TextInputDialog("Nova pasta", "", "Criar", { viewModel.setShowCreateFolderDialog(false) }) { viewModel.createFolder(it) }
    }
    // A long press on a folder card in FolderRow fills folderForActions, and that opens this
    // dialog. Setting the state back to null closes it.
    folderForActions.value?.let { folder ->
        AlertDialog(
            onDismissRequest = DismissFolderActions(folderForActions),
            title = { Text("📁 ${folder.name}") },
            text = {
                Column {
                    // RenameFolderAction is given renameFolderName, which is the text the rename
                    // dialog below starts with.
                    OptionRow(Icons.Default.Edit, "Renomear", RenameFolderAction(folder, viewModel, folderForActions, renameFolderName))
                    OptionRow(Icons.Default.Delete, "Excluir pasta", DeleteFolderAction(viewModel, folder, folderForActions))
                }
            },
            confirmButton = { TextButton(onClick = DismissFolderActions(folderForActions)) { Text("Fechar") } }
        )
    }
    // The rename dialog follows the view model's folderToRename, not the local state. Cancelling
    // clears it with setFolderToRename(null). Saving renames by the folder's id.
    state.folderToRename?.let { folder ->
        TextInputDialog("Renomear pasta", renameFolderName.value, "Salvar", { viewModel.setFolderToRename(null) }) {
            viewModel.renameFolder(folder.id, it)
        }
    }
    // This dialog stays open while docForActions holds a document. SelectDocumentForActions is one
    // way to set it.
    docForActions.value?.let { doc ->
        AlertDialog(
            onDismissRequest = DismissDocActions(docForActions),
            title = { Text(doc.name) },
            text = {
                Column {
                    OptionRow(Icons.AutoMirrored.Filled.OpenInNew, "Abrir", OpenViewerAction(onNavigateToViewer, doc, docForActions))
                    OptionRow(Icons.Default.Info, "Detalhes", OpenDetailAction(onNavigateToDetail, doc, docForActions))
                    OptionRow(Icons.AutoMirrored.Filled.DriveFileMove, "Mover para pasta", MoveDocAction(viewModel, doc, docForActions))
                    // The label reflects the document as it was when the dialog opened. The dialog
                    // is closed first, and then the favourite flag is toggled.
                    OptionRow(Icons.Default.Star, if (doc.isFavorite) "Remover dos favoritos" else "Favoritar") {
                        docForActions.value = null
                        viewModel.toggleFavorite(doc)
                    }
                    OptionRow(Icons.Default.Alarm, "Lembrete de leitura", SetReminderAction(viewModel, doc, docForActions))
                    OptionRow(Icons.Default.Delete, "Mover para a lixeira", TrashDocAction(viewModel, doc, docForActions))
                }
            },
            confirmButton = { TextButton(onClick = DismissDocActions(docForActions)) { Text("Fechar") } }
        )
    }
    // The move dialog lists state.folders, so a folder created from its "new folder" button can
    // appear once the view model emits the new list.
    state.docToMove?.let { doc ->
        MoveDocumentDialog(
            doc = doc,
            folders = state.folders,
            onMoveToFolder = { viewModel.moveDocumentToFolder(doc.id, it) },
            onDismiss = { viewModel.setDocToMove(null) },
            onCreateNewFolder = { viewModel.setShowCreateFolderDialog(true) }
        )
    }
    // The reminder dialog starts with the title "Ler: " plus the document's name. All four fields
    // it returns are passed on to scheduleReadingReminder.
    state.docForReminder?.let { doc ->
        ReadingReminderDialog("Ler: ${doc.name}", { viewModel.setDocForReminder(null) }) { title, description, time, recurrence ->
            viewModel.scheduleReadingReminder(doc, title, description, time, recurrence)
        }
    }
    // The URI is copied into a local, so after the null check in the if it can be used as non-null
    // without further checks.
    val pendingUri = state.pendingImportUri
    if (state.showSaveImportModal && pendingUri != null) {
        // The suggested name is the URI's last path segment after its final '/'. For example,
        // "docs/aula.pdf" gives "aula.pdf", and a missing segment gives "". No tags are offered,
        // and the default folder is the open one, if any.
        SaveDocumentModal(
            initialName = pendingUri.lastPathSegment?.substringAfterLast('/').orEmpty(),
            availableFolders = state.folders,
            availableTags = emptyList(),
            initialFolderId = state.selectedFolder?.id,
            onDismiss = viewModel::dismissSaveImportModal,
            onSave = { name, folderId, tagIds, isFavorite, isProtected ->
                viewModel.saveImportedDocument(name, folderId, tagIds, isFavorite, isProtected)
            }
        )
    }
    // A note saved without audio reports a null duration, which is passed on as 0L.
    if (state.showCreateNoteModal) {
        NoteEditorModal(
            onDismiss = { viewModel.setShowCreateNoteModal(false) },
            // Positional, in the order of CollectionsViewModelCreateNote.kt's createNote, which
            // also saves the note as a .txt document (and its recording as an audio document).
            onSaveNote = { title, content, folderId, documentId, subjectId, category, isPrivate, colorHex, isFavorite, audioPath, audioDurationMs ->
                viewModel.createNote(folderId, content, title, isFavorite, isPrivate, audioPath, documentId, subjectId, audioDurationMs ?: 0L, colorHex, category)
            },
            folders = state.folders,
            preSelectedFolderId = state.selectedFolder?.id
        )
    }
    // The voice note is saved as a plain note with no folder, not favourite and not private, using
    // a fixed blue colour and category NOTE. A subjectId of -1 means no subject and becomes null.
    // The duration goes from seconds to milliseconds, so 42 s is stored as 42000.
    if (state.showVoiceRecorderModal) {
        VoiceRecorderModal(
            onDismiss = { viewModel.setShowVoiceRecorderModal(false) },
            onSaveVoiceNote = { title, notes, subjectId, durationSeconds, filePath ->
                viewModel.createNote(
                    null, notes, title, false, false, filePath, null, subjectId.takeIf { it != -1L },
                    durationSeconds * 1000, "#3B82F6", NoteCategory.NOTE
                )
            }
        )
    }
}
