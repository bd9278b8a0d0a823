/*
 * Saves a note from the editor's mutable states and then closes the editor. Every state is read
 * when the action runs, so the latest edits are used. Attached images are written into the body as
 * Markdown image lines before the save callback runs.
 */
package com.galvilor.app.ui.components

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.galvilor.app.domain.model.NoteCategory

internal class SaveNoteAction(private val onSaveNote: (String, String, Long?, Long?, Long?, NoteCategory, Boolean, String, Boolean, String?, Long?) -> Unit, private val preSelectedDocumentId: Long?, private val onDismiss: () -> Unit, private val context: Context, private val titleState: MutableState<String>, private val contentTextState: MutableState<String>, private val attachedImagesState: MutableState<List<AttachedImage>>, private val selectedFolderIdState: MutableState<Long?>, private val selectedSubjectIdState: MutableState<Long?>, private val isPrivateState: MutableState<Boolean>, private val selectedColorHexState: MutableState<String>, private val isFavoriteState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // A note is rejected only when both title and text are blank and no image is attached, so
        // a single image is enough to save.
        if (titleState.value.isBlank() && contentTextState.value.isBlank() && attachedImagesState.value.isEmpty()) {
            Toast.makeText(context, "Digite um título ou conteúdo para a nota", Toast.LENGTH_SHORT).show()
            return
        }

        // Build complete Markdown content with images
        val content = buildString {
            append(contentTextState.value.trim())
            attachedImagesState.value.forEach { img ->
                append("\n\n![image](${img.uri}|${img.sizeDp})")
            }
        }

        onSaveNote(
            titleState.value.trim().ifBlank { "Nova Anotação" },
            content.trim(),
            selectedFolderIdState.value,
            preSelectedDocumentId,
            selectedSubjectIdState.value,
            NoteCategory.NOTE,
            isPrivateState.value,
            selectedColorHexState.value,
            isFavoriteState.value,
            null,
            null
        )
        // onDismiss runs only after a successful save call, never after the empty-note rejection.
        onDismiss()
    }
}
