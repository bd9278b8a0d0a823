/*
 * Provides the pieces the trash list is built from: a warning banner, a key scheme for the cards,
 * and each card's body. The card's buttons call the view model directly or through
 * RestoreDocAction. The number of days left is supplied by the caller.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Document
import com.galvilor.app.ui.components.formatSize

/** The note over the trash list: items leave for good after 30 days. */
@Composable
internal fun trashBanner() {
    // The banner uses the error container colour at 60% alpha, so it stands out from the cards
    // below it.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.6f)
    ) {
        Text(
            "🗑️ Itens na lixeira são excluídos para sempre após 30 dias.",
            modifier = Modifier.padding(12.dp),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onErrorContainer
        )
    }
}

/** Keys of the trash cards, apart from any other key in the same list. */
internal fun trashItemKey(doc: Document): Any = "trash_${doc.id}"

/** Name, size and days left of a trashed document, with restore and delete-for-ever buttons. */
@Composable
internal fun trashCardContent(doc: Document, daysLeft: Long, viewModel: CollectionsViewModel) {
    // Only start padding is set, because the icon buttons at the end bring their own touch area.
    Row(Modifier.padding(start = 12.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // Long names stay on one line and end in an ellipsis.
            Text(doc.name, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The size is formatted from the raw byte count, followed by the days left that the
            // caller passed in.
            Text(
                "${formatSize(doc.sizeBytes)} · $daysLeft dias restantes",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        IconButton(onClick = RestoreDocAction(viewModel, doc)) {
            Icon(Icons.Default.Restore, contentDescription = "Restaurar")
        }
        // The document is deleted permanently by id as soon as the button is tapped. This code
        // shows no confirmation step.
        IconButton(onClick = { viewModel.deletePermanently(doc.id) }) {
            Icon(Icons.Default.DeleteForever, contentDescription = "Excluir para sempre", tint = MaterialTheme.colorScheme.error)
        }
    }
}
