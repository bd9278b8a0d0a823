/*
 * Draws the top bar of the note editor modal: a close button that calls onDismiss, a favourite
 * star that flips the shared isFavorite state, and a "Criar" button. The caller owns every
 * MutableState holding the form's fields. The header reads only isFavorite for drawing, and it
 * hands all of the states, plus onSaveNote, onDismiss and the context, to a SaveNoteAction that
 * runs on click.
 */
package com.galvilor.app.ui.components

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvilor.app.domain.model.NoteCategory

/**
 * Form fields arrive as MutableState holders rather than values, so SaveNoteAction receives the
 * holders themselves and not a copy taken at composition time.
 */
@Composable
internal fun NoteEditorModalHeader(
    onDismiss: () -> Unit,
    isFavorite: MutableState<Boolean>,
    onSaveNote: (String, String, Long?, Long?, Long?, NoteCategory, Boolean, String, Boolean, String?, Long?) -> Unit,
    preSelectedDocumentId: Long?,
    context: Context,
    title: MutableState<String>,
    contentText: MutableState<String>,
    attachedImages: MutableState<List<AttachedImage>>,
    selectedFolderId: MutableState<Long?>,
    selectedSubjectId: MutableState<Long?>,
    isPrivate: MutableState<Boolean>,
    selectedColorHex: MutableState<String>
) {
    // Top Action Bar
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Close button
        IconButton(onClick = onDismiss) {
            // A fixed 36dp rounded tile sits inside the IconButton; its fill is the dark colour
            // when isDarkTheme() returns true, and white otherwise.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        if (isDarkTheme()) Color(0xFF1A1826) else Color.White
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The tint follows the tile: a white icon on the dark fill and a dark icon on the
                // white one.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Fechar",
                    tint = if (isDarkTheme()) Color(0xFFFFFFFF) else Color(0xFF111827),
                    modifier = Modifier.size(16.dp)
                )
            }
        }

        // Actions (Favorite + Create/Save)
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The toggle lambda is remembered, so one instance is kept across recompositions.
            // Flipping isFavorite recomposes this button's icon and background.
            IconButton(onClick = remember { { isFavorite.value = !isFavorite.value } }) {
            // The favourite state takes precedence: a 15% alpha accent fill shows whenever
            // isFavorite is true, and the theme fill is used only when it is false.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                            if (isFavorite.value) Color(0xFFA855F7).copy(alpha = 0.15f)
                            else if (isDarkTheme()) Color(0xFF1A1826) else Color.White
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A filled Star is shown when the note is a favourite and StarBorder otherwise,
                // with the same favourite-then-theme order for the tint.
                Icon(
                    imageVector = if (isFavorite.value) Icons.Default.Star else Icons.Default.StarBorder,
                    contentDescription = "Favoritar",
                    tint = if (isFavorite.value) Color(0xFFA855F7) else if (isDarkTheme()) Color(0xFFFFFFFF) else Color(0xFF111827),
                    modifier = Modifier.size(16.dp)
                )
                }
            }

            // SaveNoteAction checks the fields, saves and dismisses.
            Button(
                onClick = SaveNoteAction(
                    onSaveNote, preSelectedDocumentId, onDismiss, context, title, contentText, attachedImages,
                    selectedFolderId, selectedSubjectId, isPrivate, selectedColorHex, isFavorite
                ),
                shape = RoundedCornerShape(12.dp)
            ) {
                // Unlike the remembered favourite toggle, the SaveNoteAction above is constructed
                // anew on every recomposition; the label is a fixed string.
                Text("Criar", fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
    }

}
