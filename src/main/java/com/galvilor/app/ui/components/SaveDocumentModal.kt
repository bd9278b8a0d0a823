/*
 * Shows a dialog that collects a name, an optional folder, a set of tag ids and two flags before
 * saving a document, and hands them to the caller in one onSave call. Every field lives in
 * remembered Compose state local to this composable, so edits redraw the dialog without involving
 * the caller until a button is pressed. The folder picker and the tag chips read the lists passed
 * in, and store only ids. Cancel, a tap outside and the back gesture all reach onDismiss, while
 * saving never calls it, so the caller must hide the dialog itself after onSave.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Tag

/**
 * FlowRow, used for the tag chips, needs the ExperimentalLayoutApi opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SaveDocumentModal(
    initialName: String,
    availableFolders: List<Folder>,
    availableTags: List<Tag>,
    initialFolderId: Long? = null,
    onDismiss: () -> Unit,
    onSave: (name: String, folderId: Long?, tagIds: List<Long>, isFavorite: Boolean, isProtected: Boolean) -> Unit
) {
    // The remember calls take no keys, so if initialName or initialFolderId change while the
    // dialog stays shown, the fields keep their earlier values. A blank name is not saved as
    // typed: on save, "   " falls back to initialName through ifBlank.
    val docName = remember { mutableStateOf(initialName) }
    // Null means no folder, which the dialog shows as the "Meus Documentos" choice.
    val selectedFolderId = remember { mutableStateOf<Long?>(initialFolderId) }
    // Starts empty, so no tags are preselected. It is a snapshot list, so adding or removing an id
    // redraws the chips that read it.
    val selectedTagIds = remember { mutableStateListOf<Long>() }
    // Both flags start unchecked on every new dialog.
    val isFavorite = remember { mutableStateOf(false) }
    val isProtected = remember { mutableStateOf(false) }
    // Only controls whether the folder menu is open; it is never passed to onSave.
    val isFolderDropdownExpanded = remember { mutableStateOf(false) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = "Salvar Documento",
                color = MaterialTheme.colorScheme.onSurface
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // 1. Nome do documento
                OutlinedTextField(
                    value = docName.value,
                    onValueChange = { docName.value = it },
                    label = { Text("Nome do Documento") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium
                )

                // 2. Pasta
                Text(
                    text = "Aba / Categoria",
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.SemiBold
                )
                
                // The box gives the menu an anchor, so the DropdownMenu opens over the button
                // rather than elsewhere on the dialog.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    OutlinedButton(
                        onClick = { isFolderDropdownExpanded.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.medium
                    ) {
                        // find returns null both for no selection and for an id missing from
                        // availableFolders; either way the label falls back to the no-folder text,
                        // though the stored id is still what onSave receives.
                        val currentFolder = availableFolders.find { it.id == selectedFolderId.value }
                        Text(
                            text = currentFolder?.let { "${it.icon} ${it.name}" } ?: "🏠 Meus Documentos (Sem Aba)",
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }

                    // Every item, including the fixed no-folder one, sets the selection and closes
                    // the menu in the same click.
                    DropdownMenu(
                        expanded = isFolderDropdownExpanded.value,
                        onDismissRequest = { isFolderDropdownExpanded.value = false }
                    ) {
                        // Opção: Sem Aba
                        DropdownMenuItem(
                            text = { Text("🏠 Meus Documentos (Sem Aba)") },
                            onClick = {
                                selectedFolderId.value = null
                                isFolderDropdownExpanded.value = false
                            }
                        )
                        
                        // Abas Customizadas
                        availableFolders.forEach { folder ->
                            DropdownMenuItem(
                                text = { Text("${folder.icon} ${folder.name}") },
                                onClick = {
                                    selectedFolderId.value = folder.id
                                    isFolderDropdownExpanded.value = false
                                }
                            )
                        }
                    }
                }

                // 3. Tags
                Text(
                    text = "Etiquetas",
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.SemiBold
                )
                
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // One chip per tag in list order. isSelected is read during composition, so
                    // each click toggles based on the state shown at that moment: a selected id is
                    // removed and any other is added, which keeps ids unique in the list.
                    availableTags.forEach { tag ->
                        val isSelected = selectedTagIds.contains(tag.id)
                        // With tags 3 and 7 and only 7 selected, tapping 3 gives [7, 3]; ids are
                        // saved in the order they were tapped.
                        FilterChip(
                            selected = isSelected,
                            onClick = {
                                if (isSelected) selectedTagIds.remove(tag.id)
                                else selectedTagIds.add(tag.id)
                            },
                            label = { Text(tag.name) },
                            leadingIcon = if (isSelected) {
                                {
                                    // The check icon only appears on selected chips and carries no
                                    // description of its own.
                                    Icon(
                                        imageVector = Icons.Default.Check,
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                    )
                                }
                            } else null
                        )
                    }
                }

                // Separates the folder and tag choices from the two on/off options below.
                HorizontalDivider()

                // 4. Opções de favorito e proteção
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { isFavorite.value = !isFavorite.value },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A tap on the box goes to this handler, which sets the value it is given; a
                    // tap elsewhere on the row flips the flag through the row's clickable.
                    Checkbox(
                        checked = isFavorite.value,
                        onCheckedChange = { isFavorite.value = it }
                    )
                    // The spacer and text add no click handler of their own, so tapping them
                    // toggles through the row.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("⭐ Marcar como favorito", style = MaterialTheme.typography.bodyMedium)
                }

                // Same layout and toggle rules as the favorite row, for the protected flag.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { isProtected.value = !isProtected.value },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Only the flag is set here; whether protection is enforced depends on what
                    // the caller does with isProtected.
                    Checkbox(
                        checked = isProtected.value,
                        onCheckedChange = { isProtected.value = it }
                    )
                    // Keeps the label 8 dp from the checkbox, matching the favorite row.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text("🔐 Proteger documento (Requer biometria/PIN)", style = MaterialTheme.typography.bodyMedium)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    val finalName = docName.value.ifBlank { initialName }
                    onSave(finalName, selectedFolderId.value, selectedTagIds.toList(), isFavorite.value, isProtected.value)
                },
                shape = MaterialTheme.shapes.medium
            ) {
                // Pressing this passes the name, folder id, a plain copy of the tag ids from
                // toList, and both flags to onSave, then leaves the dialog open.
                Text("Salvar na Base", fontWeight = FontWeight.Bold)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel calls the same onDismiss as a tap outside, and nothing typed is kept or
                // returned.
                Text("Cancelar")
            }
        }
    )
}
