/*
 * Renders the document detail screen's actions as a padded column of ActionItem rows, each wired
 * to a small callable action object. The class is itself a composable function of ColumnScope, so
 * it can be passed where a ColumnScope content lambda is expected. Its constructor captures the
 * document, the view model, the shared rename text state and the navigation callbacks that those
 * actions receive.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.DriveFileMove
import androidx.compose.material.icons.automirrored.filled.Label
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Document

internal class ActionsSectionContent(
    private val onOpenViewer: (Long) -> Unit,
    private val doc: Document,
    private val viewModel: DocumentDetailViewModel,
    private val renameInputText: MutableState<String>,
    private val onBackClick: () -> Unit
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(
        scope: ColumnScope
    ) {
        Column (modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp)) {
            // Only the viewer action is remembered. It is keyed on the callback and the document,
            // so it is rebuilt when either changes, while the other action objects are constructed
            // anew on every recomposition.
            val openAction = remember(onOpenViewer, doc) {
                OpenViewerAction(onOpenViewer, doc)
            }
            ActionItem(Icons.Default.Visibility, "Abrir no leitor de PDF", onClick = openAction)
            ActionItem(Icons.Default.Edit, "Renomear", onClick = RenameAction(doc, viewModel, renameInputText))
            ActionItem(Icons.AutoMirrored.Filled.DriveFileMove, "Mover para outra aba", onClick = MoveFolderAction(viewModel))
            ActionItem(Icons.AutoMirrored.Filled.Label, "Gerenciar etiquetas", onClick = TagsAction(viewModel))
            // The label follows doc.isProtected, so it offers unprotecting when the document is
            // already protected. The same ToggleProtectedAction is used in both cases.
            ActionItem(
                Icons.Default.Lock,
                if (doc.isProtected) "Desproteger documento" else "Proteger com biometria/PIN",
                onClick = ToggleProtectedAction(viewModel)
            )
            // This is the only row drawn in the theme's error colour for both icon and text, and
            // it also receives onBackClick.
            ActionItem(
                Icons.Default.Delete,
                "Mover para lixeira",
                tint = MaterialTheme.colorScheme.error,
                textColor = MaterialTheme.colorScheme.error,
                onClick = TrashAction(viewModel, onBackClick)
            )
        }
    }
}
