/*
 * Draws one folder as a fixed-width card tinted with the folder's own colour. A tap and a long
 * press go to separate callbacks, which the caller uses to open the folder or show its actions.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.ui.components.parseHexColor

/** A folder card in the folder's colour: icon, name and how many documents it holds. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FolderCardItem(
    folder: Folder,
    documentCount: Int,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    // The parsed colour is used at full strength for the icon and at 12% alpha for the card
    // background.
    val color = parseHexColor(folder.colorHex)
    // The fixed 140 dp width keeps every card in the horizontal row the same size.
    // combinedClickable tells a tap apart from a long press.
    Surface(
        modifier = Modifier.width(140.dp).combinedClickable(onClick = onClick, onLongClick = onLongClick),
        shape = RoundedCornerShape(16.dp),
        color = color.copy(alpha = 0.12f)
    ) {
        Column(Modifier.padding(12.dp)) {
            Icon(Icons.Default.Folder, contentDescription = null, tint = color)
            // A long folder name is cut to one line with an ellipsis, so the cards stay the same
            // height.
            Text(folder.name, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text("$documentCount arquivos", style = MaterialTheme.typography.labelSmall)
        }
    }
}
