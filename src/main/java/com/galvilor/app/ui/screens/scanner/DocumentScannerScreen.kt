/*
 * Collects page photos in ScannerViewModel, then asks for a name and folder and saves the pages.
 * Tapping the camera button first requests the CAMERA permission. When it is granted, openCamera
 * launches the TakePicture contract, and that contract's callback decodes the photo at
 * tempCameraUri and adds it as a page. "Salvar PDF" opens SaveDocumentModal, whose onSave hands
 * the chosen values to saveDocument. Once the view model reports a savedDocumentId, the screen
 * passes that id to onSaved.
 */
package com.galvilor.app.ui.screens.scanner

import android.Manifest
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galvilor.app.ui.components.OpenCameraAction
import com.galvilor.app.ui.components.SaveDocumentModal
import com.galvilor.app.ui.components.UserMessageToast
import com.galvilor.app.ui.screens.home.HomeViewModel

/**
 * Takes page photos with the camera app (written to a FileProvider cache file, as the notes'
 * camera action does), then names the document, picks its folder and saves the pages as one PDF.
 * The folder list is the home screen's.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DocumentScannerScreen(
    onBack: () -> Unit,
    onSaved: (Long) -> Unit = { onBack() },
    viewModel: ScannerViewModel = hiltViewModel(),
    foldersViewModel: HomeViewModel = hiltViewModel()
) {
    val state = viewModel.uiState.collectAsState().value
    // Folders come from HomeViewModel's state, so the modal offers the same folders that the home
    // screen lists.
    val folders = foldersViewModel.uiState.collectAsState().value.availableFolders
    val context = LocalContext.current
    // The URI is kept across recompositions because the camera result arrives later, in a callback
    // that reads it from here.
    val tempCameraUri = remember { mutableStateOf<Uri?>(null) }
    val showSaveModal = remember { mutableStateOf(false) }

    // saved is false when the camera app returns without a photo, and then no page is added.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = tempCameraUri.value
        if (saved && uri != null) {
            // If openInputStream returns null, or decodeStream cannot decode the file, the chain
            // ends in null and addPage is skipped.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?.let(viewModel::addPage)
        }
        // The URI is cleared whatever the result, so a later result never reads an old file.
        tempCameraUri.value = null
    }
    // OpenCameraAction receives the same tempCameraUri holder that the callback above reads.
    val openCamera = OpenCameraAction(context, cameraLauncher, tempCameraUri)
    // Permission is requested on every tap. A grant opens the camera, and a denial only shows a
    // toast.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) openCamera() else Toast.makeText(context, "Permissão de câmera negada", Toast.LENGTH_SHORT).show()
    }

    UserMessageToast(state.userMessage, viewModel::dismissUserMessage)
    // The effect is keyed on the id, so it runs when a save produces a new id. Its null start
    // value triggers nothing. The default onSaved just goes back.
    LaunchedEffect(state.savedDocumentId) {
        state.savedDocumentId?.let(onSaved)
    }

    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Digitalizar documento") },
            navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar") } }
        )
        // With no pages this shows a hint; otherwise it shows the count, for example "3
        // página(s)".
        Text(
            if (state.pages.isEmpty()) "Fotografe as páginas do documento." else "${state.pages.size} página(s)",
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        // weight(1f) gives the grid the height left between the header and the button row, so the
        // buttons stay at the bottom.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The description is 1-based: the page at index 0 is announced as "Página 1".
            itemsIndexed(state.pages) { index, page ->
                Card {
                    // The aspect ratio 0.75 makes each cell 3:4, for example 100 dp wide and about
                    // 133 dp tall. Crop fills that box whatever the photo's shape.
                    Image(
                        page.asImageBitmap(),
                        contentDescription = "Página ${index + 1}",
                        modifier = Modifier.fillMaxWidth().aspectRatio(0.75f),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Disabled while saving, so no page is added during a save.
            OutlinedButton(
                onClick = { permissionLauncher.launch(Manifest.permission.CAMERA) },
                enabled = !state.isSaving,
                modifier = Modifier.weight(1f)
            ) {
                Icon(Icons.Default.CameraAlt, contentDescription = null)
                Text("Fotografar página", Modifier.padding(start = 8.dp))
            }
            // Enabled only with at least one page and no save in progress, the same two conditions
            // saveDocument checks.
            Button(
                onClick = { showSaveModal.value = true },
                enabled = state.pages.isNotEmpty() && !state.isSaving,
                modifier = Modifier.weight(1f)
            ) {
                // While saving, a spinner takes the label's place.
                if (state.isSaving) CircularProgressIndicator(Modifier.padding(end = 8.dp)) else Text("Salvar PDF")
            }
        }
    }

    if (showSaveModal.value) {
        // The tags argument is discarded and no tags are offered. The modal closes before the save
        // starts.
        SaveDocumentModal(
            initialName = "Digitalização",
            availableFolders = folders,
            availableTags = emptyList(),
            onDismiss = { showSaveModal.value = false },
            onSave = { name, folderId, _, isFavorite, isProtected ->
                showSaveModal.value = false
                viewModel.saveDocument(name, folderId, isFavorite, isProtected)
            }
        )
    }
}
