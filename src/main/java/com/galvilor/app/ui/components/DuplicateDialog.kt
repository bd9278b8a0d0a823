/*
 * Shows a modal warning that an incoming file's content matches a document already in the library,
 * and reports the user's choice through one callback as a DuplicateAction. Nothing here hides the
 * dialog; it stays up while it is composed, so closing it is left to whoever handles the callback.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DuplicateDialog(
    existingDocName: String,
    onActionSelected: (DuplicateAction) -> Unit
) {
    // Dismissing by back press or by tapping outside reports CANCEL, the same value as the
    // Cancelar button, so the callback cannot tell the two apart.
    AlertDialog(
        onDismissRequest = { onActionSelected(DuplicateAction.CANCEL) },
        icon = { Icon(Icons.Default.Warning, contentDescription = null) },
        title = { Text("Conteúdo Duplicado Detectado!") },
        text = {
            Text(
                "O arquivo \"$existingDocName\" possui o mesmo conteúdo de um documento existente na sua biblioteca.",
                style = MaterialTheme.typography.bodyMedium
            )
        },
        confirmButton = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // All four choices sit in the confirm slot as one full-width column, and
                // dismissButton is null. Emphasis falls from filled to outlined to text buttons,
                // top to bottom.
                Button(
                    onClick = { onActionSelected(DuplicateAction.CREATE_COPY) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium
                ) {
                    Text("Criar Cópia")
                }
                OutlinedButton(
                    onClick = { onActionSelected(DuplicateAction.REPLACE) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium
                ) {
                    Text("Substituir Existente")
                }
                // SAVE_ANYWAY and CANCEL share the lowest-emphasis style, so only their labels set
                // them apart.
                TextButton(
                    onClick = { onActionSelected(DuplicateAction.SAVE_ANYWAY) },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Salvar Mesmo Assim")
                }
                TextButton(
                    onClick = { onActionSelected(DuplicateAction.CANCEL) },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Cancelar")
                }
            }
        },
        dismissButton = null
    )
}
