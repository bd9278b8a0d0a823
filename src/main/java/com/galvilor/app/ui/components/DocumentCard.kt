/*
 * Renders one document as a list row or a grid tile. Both layouts share the highlighted name, the
 * extension-and-size subtitle, the tinted type icon, the favourite toggle and the overflow button.
 * documentTypeIconAndColor picks icon and colour from Document.documentType, and checks the MIME
 * type only for images. The card keeps no state: every action goes to a caller callback, so the
 * star changes only after the caller passes in an updated document.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Notes
import androidx.compose.material.icons.filled.AudioFile
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.DocumentType
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.ViewMode

/**
 * A document as a list row or a grid tile: type icon, name (the part matching searchQuery in
 * bold), type and size, and its folder when given. A tap opens it, a long press calls
 * onLongClick, the star toggles the favourite and the ⋮ button asks for its actions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DocumentCard(
    document: Document,
    folder: Folder? = null,
    searchQuery: String?,
    viewMode: ViewMode,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onMoreClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Rebuilt from the name and query on each composition; see highlighted for the matching rules.
    val name = highlighted(document.name, searchQuery)
    // The extension is upper-cased, so "pdf" becomes "PDF", followed by " · " and the formatted
    // size.
    val subtitle = document.extension.uppercase() + " · " + formatSize(document.sizeBytes)
    // Tap and long press cover the whole card through combinedClickable. The star and ⋮ buttons
    // inside have their own click handlers.
    Card(
        modifier = modifier.fillMaxWidth().combinedClickable(onClick = onClick, onLongClick = onLongClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        when (viewMode) {
            // List layout puts everything in one row and limits the name to a single ellipsized
            // line.
            ViewMode.LIST -> Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                DocumentTypeIcon(document)
                Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
                    Text(name, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    folder?.let { FolderLabel(it) }
                }
                // FavoriteToggleClick drops the new checked value, so the favourite state always
                // comes from document.isFavorite and the caller's handler.
                IconToggleButton(checked = document.isFavorite, onCheckedChange = FavoriteToggleClick(onFavoriteClick)) {
                    FavoriteIcon(document).Content()
                }
                IconButton(onClick = onMoreClick) { Icon(Icons.Default.MoreVert, contentDescription = "Mais opções") }
            }
            // Grid layout puts the icon and buttons on top and lets the name below wrap to two
            // lines.
            ViewMode.GRID -> Column(Modifier.padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    DocumentTypeIcon(document)
                    Spacer(Modifier.weight(1f))
                    IconToggleButton(checked = document.isFavorite, onCheckedChange = FavoriteToggleClick(onFavoriteClick)) {
                        FavoriteIcon(document).Content()
                    }
                    IconButton(onClick = onMoreClick) { Icon(Icons.Default.MoreVert, contentDescription = "Mais opções") }
                }
                Spacer(Modifier.height(8.dp))
                Text(name, fontWeight = FontWeight.SemiBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The folder label appears only when the caller passes a folder. The default null
                // leaves it out.
                folder?.let { FolderLabel(it) }
            }
        }
    }
}

@Composable
private fun FolderLabel(folder: Folder) {
    // The label colour comes from the folder's colorHex through parseHexColor.
    Text(
        "📁 ${folder.name}",
        style = MaterialTheme.typography.labelSmall,
        color = parseHexColor(folder.colorHex),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/** PDFs red, audio violet, text notes green, images amber, the rest blue. */
internal fun documentTypeIconAndColor(document: Document): Pair<ImageVector, Color> = when {
    // Order matters because the documentType cases are tested first. A file with extension "pdf"
    // gets the PDF icon whatever its MIME type. An image MIME type is reached only when
    // documentType is OTHER.
    document.documentType == DocumentType.PDF -> Icons.Default.PictureAsPdf to Color(0xFFEF4444)
    document.documentType == DocumentType.AUDIO -> Icons.Default.AudioFile to Color(0xFF8B5CF6)
    document.documentType == DocumentType.NOTE -> Icons.AutoMirrored.Filled.Notes to Color(0xFF10B981)
    document.mimeType.startsWith("image/") -> Icons.Default.Image to Color(0xFFF59E0B)
    else -> Icons.Default.Description to Color(0xFF3B82F6)
}

@Composable
private fun DocumentTypeIcon(document: Document) {
    // The type colour at alpha 0.12 fills the 44 dp rounded box behind the full-strength icon.
    val (icon, color) = documentTypeIconAndColor(document)
    Box(
        Modifier.size(44.dp).background(color.copy(alpha = 0.12f), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center
    ) {
        Icon(icon, contentDescription = null, tint = color)
    }
}

/** The first case-insensitive match of the query, if any, is drawn bold on a light blue. */
private fun highlighted(text: String, query: String?): AnnotatedString = buildAnnotatedString {
    append(text)
    // A null or blank query gives no highlight. For example, name "Annual Report" with query "
    // report " trims to "report", which is found at index 7.
    val q = query?.trim().orEmpty()
    val start = if (q.isEmpty()) -1 else text.indexOf(q, ignoreCase = true)
    if (start >= 0) {
        // The styled range runs from start to start plus the trimmed query length. In the example
        // above that is 7..13, and later matches stay plain.
        addStyle(SpanStyle(fontWeight = FontWeight.ExtraBold, background = Color(0x333B82F6)), start, start + q.length)
    }
}
