/*
 * Lets the user pick a destination folder for one document and confirm the move. The choice lives
 * in one remembered state, seeded from the document's folder id. That same state object goes to
 * FolderListContent for the list and to MoveToSelectedFolder for the confirm button, so both work
 * on whatever was last written.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder

/**
 * The folders to move a document to (or none), starting at its current one; "Nova pasta" shows when
 * onCreateNewFolder is given.
 */
@Composable
fun MoveDocumentDialog(
    doc: Document,
    folders: List<Folder>,
    onMoveToFolder: (Long?) -> Unit,
    onDismiss: () -> Unit,
    onCreateNewFolder: (() -> Unit)? = null
) {
    // Keyless remember: the seed is read only on first composition, so if doc changes while the
    // dialog stays up, the old selection is kept.
    val selectedFolderId = remember { mutableStateOf(doc.folderId) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Mover \"${doc.name}\"") },
        text = {
            LazyColumn(
                Modifier.heightIn(max = 360.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = FolderListContent(folders, selectedFolderId)
            )
        },
        confirmButton = { Button(onClick = MoveToSelectedFolder(onMoveToFolder, selectedFolderId)) { Text("Mover") } },
        dismissButton = {
            Row {
                // A null callback leaves only Cancelar in the row.
                if (onCreateNewFolder != null) {
                    TextButton(onClick = DismissThenCreateFolder(onDismiss, onCreateNewFolder)) { Text("Nova pasta") }
                }
                TextButton(onClick = onDismiss) { Text("Cancelar") }
            }
        }
    )
}

