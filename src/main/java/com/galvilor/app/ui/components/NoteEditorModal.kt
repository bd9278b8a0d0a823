/*
 * Builds a full-screen note form whose fields each live in their own remembered state, seeded once
 * from initialNote or the pre-selected ids. Those MutableState objects go both to
 * NoteEditorModalHeader, along with onSaveNote, and to the body controls, so header and body share
 * the same live values. Photos from the gallery or camera launchers are appended to
 * attachedImages, and each is drawn by AttachedImageCard, whose resize and remove callbacks swap
 * in a new list.
 */
package com.galvilor.app.ui.components

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.NoteCategory

/** An image attached to a note, shown sizeDp high. */
data class AttachedImage(val uri: Uri, val sizeDp: Float = ImageCardSize.MEDIUM.heightDp)

/** The preset heights of an attached image. */
enum class ImageCardSize(val label: String, val heightDp: Float) {
    /**
     * Heights in dp. MEDIUM is what a newly attached image gets through AttachedImage's default,
     * and a card marks a preset only when its sizeDp equals one of these exactly.
     */
    SMALL("Pequeno", 140f), MEDIUM("Médio", 240f), LARGE("Grande", 380f)
}

/** Whether the app's current colour scheme is dark (the stored theme, not the system's). */
@Composable
internal fun isDarkTheme(): Boolean = MaterialTheme.colorScheme.background.luminance() < 0.5f

/**
 * Palette as hex strings, parsed each time a swatch is drawn; the first entry is the colour of a
 * new note.
 */
private val noteColors = listOf("#3B82F6", "#A855F7", "#10B981", "#F59E0B", "#EF4444")

/**
 * Full-screen note editor: title, text with checklist items, attached photos (gallery or camera;
 * pinch or a preset to resize, the cross removes), colour, folder and privacy. initialNote fills
 * the fields for an edit. onSaveNote takes createNote's arguments.
 */
@Composable
fun NoteEditorModal(
    onDismiss: () -> Unit,
    onSaveNote: (String, String, Long?, Long?, Long?, NoteCategory, Boolean, String, Boolean, String?, Long?) -> Unit,
    folders: List<Folder> = emptyList(),
    initialNote: Note? = null,
    preSelectedDocumentId: Long? = initialNote?.documentId,
    preSelectedFolderId: Long? = initialNote?.folderId
) {
    val context = LocalContext.current
    // None of these remember calls has a key, so the seeds are taken on first composition only; a
    // different initialNote arriving later does not refill the form.
    val title = remember { mutableStateOf(initialNote?.title.orEmpty()) }
    val contentText = remember { mutableStateOf(initialNote?.content.orEmpty()) }
    // Always starts empty, even for an edit: nothing here reads images from initialNote.
    val attachedImages = remember { mutableStateOf(emptyList<AttachedImage>()) }
    // Seeded from preSelectedFolderId, which defaults to the note's own folder but can be
    // overridden by the caller.
    val selectedFolderId = remember { mutableStateOf(preSelectedFolderId) }
    val selectedSubjectId = remember { mutableStateOf(initialNote?.subjectId) }
    val isPrivate = remember { mutableStateOf(initialNote?.isPrivate ?: false) }
    val isFavorite = remember { mutableStateOf(initialNote?.isFavorite ?: false) }
    val selectedColorHex = remember { mutableStateOf(initialNote?.colorHex ?: noteColors.first()) }
    // Shared between OpenCameraAction and the camera callback, which reads it only once the
    // picture result comes back.
    val tempCameraUri = remember { mutableStateOf<Uri?>(null) }
    val folderMenuOpen = remember { mutableStateOf(false) }

    // GetContent yields null when the picker is cancelled, so nothing is added; a picked uri gets
    // the MEDIUM height.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) attachedImages.value = attachedImages.value + AttachedImage(uri)
    }
    // TakePicture reports only success; the picture itself is at tempCameraUri, so it is attached
    // only when the capture saved and that uri is set.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = tempCameraUri.value
        if (saved && uri != null) attachedImages.value = attachedImages.value + AttachedImage(uri)
    }

    // Turning off the platform default width lets the Surface below fill the whole screen instead
    // of a centred dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Column {
                // Kept outside the scrolling column, so the header stays in place while the form
                // scrolls.
                NoteEditorModalHeader(
                    onDismiss, isFavorite, onSaveNote, preSelectedDocumentId, context, title, contentText,
                    attachedImages, selectedFolderId, selectedSubjectId, isPrivate, selectedColorHex
                )
                Column(
                    Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), label = { Text("Título") }, singleLine = true)
                    OutlinedTextField(contentText.value, { contentText.value = it }, Modifier.fillMaxWidth().height(200.dp), label = { Text("Conteúdo") })
                    Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                        IconButton(onClick = AddChecklistItemAction(contentText)) { Icon(Icons.Default.Checklist, "Adicionar item") }
                        IconButton(onClick = GalleryPickAction(galleryLauncher)) { Icon(Icons.Default.Image, "Galeria") }
                        IconButton(onClick = OpenCameraAction(context, cameraLauncher, tempCameraUri)) { Icon(Icons.Default.CameraAlt, "Câmera") }
                        IconButton(onClick = { isPrivate.value = !isPrivate.value }) {
                            Icon(if (isPrivate.value) Icons.Default.Lock else Icons.Default.LockOpen, "Privada")
                        }
                        // Selection is an exact string match against selectedColorHex, so a stored
                        // colour not written exactly as one of these entries leaves every swatch
                        // at 20dp; the chosen one grows to 26dp.
                        noteColors.forEach { hex ->
                            val color = Color(android.graphics.Color.parseColor(hex))
                            Box(
                                Modifier.padding(3.dp).size(if (selectedColorHex.value == hex) 26.dp else 20.dp)
                                    .clip(CircleShape).background(color).clickable(onClick = SelectColorAction(hex, selectedColorHex))
                            )
                        }
                    }
                    Box {
                        TextButton(onClick = { folderMenuOpen.value = true }) {
                            // The label looks the id up in folders; an id not in the list reads as
                            // Nenhuma while selectedFolderId still holds it.
                            Text("Pasta: " + (folders.firstOrNull { it.id == selectedFolderId.value }?.name ?: "Nenhuma"))
                        }
                        DropdownMenu(folderMenuOpen.value, { folderMenuOpen.value = false }) {
                            // Nenhuma clears the folder; every item also closes the menu.
                            DropdownMenuItem(text = { Text("Nenhuma") }, onClick = { selectedFolderId.value = null; folderMenuOpen.value = false })
                            folders.forEach { folder ->
                                DropdownMenuItem(text = { Text(folder.name) }, onClick = { selectedFolderId.value = folder.id; folderMenuOpen.value = false })
                            }
                        }
                    }
                    // Resize and removal go by data-class equality: a resize replaces every entry
                    // equal to this image, and minus drops only the first equal one.
                    attachedImages.value.forEach { image ->
                        val onResize: (Float) -> Unit = { size ->
                            attachedImages.value = attachedImages.value.map { if (it == image) it.copy(sizeDp = size) else it }
                        }
                        AttachedImageCard(image, onResize, RemoveImageAction { attachedImages.value = attachedImages.value - image })
                    }
                }
            }
        }
    }
}

/**
 * Draws one attached photo at its current height, with preset buttons over it and a remove cross
 * in the top end corner; pinch gestures go to PinchResizePointerHandler.
 */
@Composable
private fun AttachedImageCard(image: AttachedImage, onResize: (Float) -> Unit, onRemove: () -> Unit) {
    val context = LocalContext.current
    // Decoded once per uri. A failing open or decode, or a null stream, leaves bitmap null, and
    // the card then shows only its background.
    val bitmap = remember(image.uri) {
        runCatching { context.contentResolver.openInputStream(image.uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
    }
    // pointerInput is keyed on image, so each resize, which yields a new AttachedImage, restarts
    // the gesture handler with the new size.
    Box(
        Modifier.fillMaxWidth().height(image.sizeDp.dp).clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .pointerInput(image) { PinchResizePointerHandler(image, onResize).invoke(this) }
    ) {
        if (bitmap != null) {
            Image(bitmap.asImageBitmap(), contentDescription = null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        Row(Modifier.padding(6.dp)) {
            // Each preset button calls onResize with its height; a size of 250, for example,
            // matches no preset, and none is highlighted.
            ImageCardSize.entries.forEach { preset ->
                val selected = image.sizeDp == preset.heightDp
                Box(
                    Modifier.padding(2.dp).clip(RoundedCornerShape(8.dp))
                        .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface)
                        .clickable(onClick = ResizeToPresetAction(onResize, preset))
                ) { PresetLabelContent(preset, selected).invoke() }
            }
        }
        // Placed last in the Box, so it draws above the image and the preset row.
        IconButton(onClick = onRemove, modifier = Modifier.align(androidx.compose.ui.Alignment.TopEnd)) {
            Icon(Icons.Default.Close, "Remover imagem", tint = Color.White)
        }
    }
}
