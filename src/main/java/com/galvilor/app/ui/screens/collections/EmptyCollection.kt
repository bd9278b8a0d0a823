/*
 * Shows the empty-state card for a document list with nothing in it. Its action button runs the
 * same file picker the screen uses for imports.
 */
package com.galvilor.app.ui.screens.collections

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.runtime.Composable
import com.galvilor.app.ui.components.EmptyState

/** Shown when no document is listed, with a button that opens the file picker. */
@Composable
internal fun EmptyCollection(filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>) {
    // The launcher's input is an array of MIME types, which matches the OpenDocument launcher
    // created in CollectionsScreen.
    EmptyState(
        icon = Icons.Default.FolderOpen,
        title = "Nenhum arquivo encontrado",
        subtitle = "Importe um arquivo ou crie uma anotação pelo botão +.",
        actionLabel = "Importar arquivo",
        onAction = LaunchFilePicker(filePickerLauncher)
    )
}
