/*
 * Renders the top of a document detail card inside a caller's Column: a tinted file icon tile, the
 * document's name with its extension and size, and a wrapping row of chips. The chips read the
 * folder and tags from uiState.value during composition, so a new DetailUiState recomposes them,
 * and taps are passed to DocumentDetailViewModel.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvilor.app.R
import com.galvilor.app.domain.model.Document
import com.galvilor.app.ui.components.formatSize
import com.galvilor.app.ui.components.parseHexColor

/**
 * The opt-in covers FlowRow; the Pair's first value is the icon and its second is the tint used
 * for both the icon and its background.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.DocumentDetailCardContent(
    doc: Document,
    uiState: State<DetailUiState>,
    viewModel: DocumentDetailViewModel,
    fileIconAndColor: Pair<ImageVector, Color>
) {
    Column(modifier = Modifier.padding(20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The 52dp tile uses the tint at 15% alpha as its background, while the 28dp icon
            // inside it uses the full tint, so the icon stays visible against its own colour.
            Box(
                modifier = Modifier
                    .size(52.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(fileIconAndColor.second.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    fileIconAndColor.first,
                    null,
                    Modifier.size(28.dp),
                    tint = fileIconAndColor.second
                )
            }
            Spacer(Modifier.width(16.dp))
            // The weight lets the text column take only the width left after the 52dp tile and
            // 16dp spacer, so a long name wraps instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    doc.name,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                // The extension is joined as given, with no dot added here, then a middle dot and
                // formatSize of the byte count.
                Text(
                    doc.extension + " · " + formatSize(doc.sizeBytes),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        Spacer(Modifier.height(14.dp))
        // Chips wrap onto new lines when they overflow the width, with 8dp gaps both across and
        // between lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The folder chip: tapping it takes the document out of its folder; with no folder the
            // label shows the no_category string instead.
            SuggestionChip(
                onClick = {
                    viewModel.moveDocumentToFolder(null)
                },
                label = {
                    val folderName = uiState.value.folder?.name
                        ?: stringResource(R.string.no_category)
                    Text(folderName)
                },
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer.copy(
                        alpha = 0.6f
                    )
                )
            )
            // With an empty tag list only the folder chip shows; every tag chip opens the same
            // tags dialog rather than acting on its own tag, and its colour is parsed twice: 15%
            // alpha for the fill, full for the label.
            uiState.value.tags.forEach { tag ->
                SuggestionChip(
                    onClick = {
                        viewModel.setShowTagsDialog(true)
                    },
                    label = { Text(tag.name) },
                    colors = SuggestionChipDefaults.suggestionChipColors(
                        containerColor = parseHexColor(tag.colorHex).copy(alpha = 0.15f),
                        labelColor = parseHexColor(tag.colorHex)
                    )
                )
            }
        }
    }
}
