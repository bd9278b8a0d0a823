/*
 * Shows one document's details and wires every action to DocumentDetailViewModel. The view model's
 * uiState drives both the four cards and which dialog is visible. Each show flag in DetailUiState
 * opens one dialog, and each dialog closes through the matching setter called with false. The text
 * typed in the rename field and in the new-note field lives in local remembered state, not in the
 * view model. That state is handed to the section helpers and action classes, which also receive
 * the view model; every change they make comes back as a new uiState.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.Tag
import com.galvilor.app.ui.components.MoveDocumentDialog
import com.galvilor.app.ui.components.ReadingReminderDialog
import com.galvilor.app.ui.components.UserMessageToast
import com.galvilor.app.ui.components.documentTypeIconAndColor
import com.galvilor.app.ui.components.parseHexColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A document's details: info (name, type, size, folder, tags), actions, notes and reminders, with
 * the rename, move, tags and reminder dialogs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DocumentDetailScreen(
    onBackClick: () -> Unit,
    onOpenViewer: (Long) -> Unit,
    viewModel: DocumentDetailViewModel = hiltViewModel()
) {
    // Kept as a State rather than delegated, so that the section helpers receive the same object
    // and read its current value themselves.
    val uiState = viewModel.uiState.collectAsState()
    // Holds the rename field's text. Because it is held with remember, the text is lost once the
    // screen leaves composition.
    val renameInputText = remember { mutableStateOf("") }
    val newNoteText = remember { mutableStateOf("") }
    // Shows userMessage whenever it is set, and passes dismissUserMessage as the callback for
    // dismissing it.
    UserMessageToast(uiState.value.userMessage, viewModel::dismissUserMessage)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Detalhes", fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar") } }
            )
        }
    ) { padding ->
        val doc = uiState.value.document
        // A null document shows a spinner and returns early from the Scaffold content. The dialogs
        // below all use doc, so none of them renders without a document.
        if (doc == null) {
            Box(Modifier.padding(padding).fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            return@Scaffold
        }
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // documentTypeIconAndColor picks the type's icon and colour for the info card.
            Card { DocumentDetailCardContent(doc, uiState, viewModel, documentTypeIconAndColor(doc)) }
            // ActionsSectionContent and RemindersCardContent return lambdas, which are invoked
            // with the Card's ColumnScope as the receiver. The other two sections are called
            // directly as composables.
            Card { ActionsSectionContent(onOpenViewer, doc, viewModel, renameInputText, onBackClick).invoke(this) }
            Card { NotesSectionContent(uiState, viewModel, newNoteText) }
            Card { RemindersCardContent(uiState, viewModel).invoke(this) }
        }
        // Dismissing the dialog and pressing Cancel both use HideRenameDialogAction. Save hands
        // the typed text to RenameConfirmAction.
        if (uiState.value.showRenameDialog) {
            AlertDialog(
                onDismissRequest = HideRenameDialogAction(viewModel),
                title = { Text("Renomear documento") },
                text = {
                    OutlinedTextField(
                        renameInputText.value, RenameTextChangeHandler(renameInputText),
                        label = { Text("Nome do documento") }, singleLine = true
                    )
                },
                confirmButton = { Button(onClick = RenameConfirmAction(viewModel, renameInputText)) { Text("Salvar") } },
                dismissButton = { TextButton(onClick = HideRenameDialogAction(viewModel)) { Text("Cancelar") } }
            )
        }
        // The chosen folder goes to moveDocumentToFolder, and closing the dialog resets its flag.
        if (uiState.value.showMoveFolderDialog) {
            MoveDocumentDialog(doc, uiState.value.folders, viewModel::moveDocumentToFolder, { viewModel.setShowMoveFolderDialog(false) })
        }
        // TagsDialog receives every tag plus the document's current ones and returns the checked
        // ids to updateTags.
        if (uiState.value.showTagsDialog) {
            TagsDialog(uiState.value.allTags, uiState.value.tags, { viewModel.setShowTagsDialog(false) }, viewModel::updateTags)
        }
        if (uiState.value.showReminderModal) {
            // The reminder dialog's title starts as "Ler: " plus the document name. The user's
            // title, description, time and recurrence go to createReminder unchanged.
            ReadingReminderDialog("Ler: ${doc.name}", { viewModel.setShowReminderModal(false) }) { title, description, time, recurrence ->
                viewModel.createReminder(title, description, time, recurrence)
            }
        }
    }
}

/** One row of the actions card. */
@Composable
internal fun ActionItem(
    icon: ImageVector,
    text: String,
    tint: Color = MaterialTheme.colorScheme.primary,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the whole padded row, not just its content, reacts to a
    // tap.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the text next to it already says what the
        // row does.
        Icon(icon, null, Modifier.size(22.dp), tint = tint)
        Spacer(Modifier.width(16.dp))
        Text(text, color = textColor, style = MaterialTheme.typography.bodyLarge)
    }
}

/** A note with its pin and delete buttons. */
@Composable
internal fun NoteItem(note: Note, onTogglePinned: () -> Unit, onDelete: () -> Unit) {
    // Only start padding is set here, because the trailing icon buttons bring their own size.
    Row(
        Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp)).padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives long content the remaining width, so both buttons stay visible.
        Text(note.content, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        // NotePinIcon returns the icon composable for this note, which is invoked inside the
        // button.
        IconButton(onClick = onTogglePinned) { NotePinIcon(note).invoke() }
        IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, "Excluir anotação", tint = MaterialTheme.colorScheme.error) }
    }
}

/**
 * A fixed pattern with the pt-BR locale makes reminder times look the same whatever the device
 * language is. The time zone is still the device default.
 */
private val reminderTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale("pt", "BR"))

/** A reminder with its time; the button deletes it. */
@Composable
internal fun ReminderItem(reminder: Reminder, onDelete: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Alarm, null, Modifier.size(20.dp), tint = MaterialTheme.colorScheme.primary)
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            Text(reminder.title, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
            // targetTimeMillis is milliseconds since the epoch, wrapped in a Date for the
            // formatter.
            Text(reminderTimeFormat.format(Date(reminder.targetTimeMillis)), style = MaterialTheme.typography.bodySmall)
        }
        IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, "Excluir lembrete", tint = MaterialTheme.colorScheme.error) }
    }
}

/** The stored tags, with the document's checked; saving sets the checked ones. */
@Composable
private fun TagsDialog(allTags: List<Tag>, documentTags: List<Tag>, onDismiss: () -> Unit, onSave: (List<Long>) -> Unit) {
    // Seeded once from documentTags' ids. Because remember has no key, later changes to
    // documentTags don't reset the checks while the dialog stays open.
    val checked = remember { mutableStateListOf<Long>().apply { addAll(documentTags.map { it.id }) } }
    // remove returns false when the id was absent, and the id is then added. One call therefore
    // flips membership, and no id is ever stored twice.
    val toggle: (Long) -> Unit = { id -> if (!checked.remove(id)) checked.add(id) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Etiquetas") },
        text = {
            Column {
                // With no tags at all, a notice replaces the list.
                if (allTags.isEmpty()) Text("Nenhuma etiqueta criada.")
                allTags.forEach { tag ->
                    Row(Modifier.fillMaxWidth().clickable { toggle(tag.id) }, verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(checked = tag.id in checked, onCheckedChange = { toggle(tag.id) })
                        // The tag name is drawn in the colour parsed from its hex value.
                        Text(tag.name, color = parseHexColor(tag.colorHex))
                    }
                }
            }
        },
        confirmButton = { Button(onClick = { onSave(checked.toList()) }) { Text("Salvar") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } }
    )
}
