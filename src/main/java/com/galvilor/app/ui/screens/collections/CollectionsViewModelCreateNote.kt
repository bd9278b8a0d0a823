/*
 * Saves a new note from the collections screen inside a coroutine on the view model scope. It
 * writes the text to a file in the app's private files directory and registers that file as a
 * document. If a recording exists, it registers the recording as a second document. It then stores
 * the note and closes both the creation and recorder modals. Errors in the file and document steps
 * are printed and swallowed, so the note is stored even when those steps fail.
 */
package com.galvilor.app.ui.screens.collections

import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.NoteCategory
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun CollectionsViewModel.createNote(
    folderId: Long?,
    content: String,
    title: String,
    isFavorite: Boolean,
    isPrivate: Boolean,
    audioPath: String?,
    documentId: Long?,
    subjectId: Long?,
    audioDurationMs: Long,
    colorHex: String,
    category: NoteCategory
) {
    viewModelScope.launch {
        // An explicit folderId wins; when it is null the folder selected in the UI state is used,
        // and with neither the note and its documents get no folder.
        val finalFolderId = folderId ?: _uiState.value.selectedFolder?.id
        
        // 1. Gravar o arquivo de texto físico na raiz da pasta privada de documentos
        try {
            val dir = context.filesDir
            // The file name comes from the current time in milliseconds, not from the title.
            val textFile = File(dir, "nota_${System.currentTimeMillis()}.txt")
            textFile.writeText(content)
            
            // The suffix check ignores case: title "Aula" gives "Aula.txt", while "notas.TXT" is
            // kept as it is.
            val displayName = if (title.endsWith(".txt", true)) title else "$title.txt"
            
            // 2. Registrar o documento relacionado
            val docItem = Document(
                name = displayName,
                originalName = "$title.txt",
                filePath = textFile.absolutePath,
                mimeType = "text/plain",
                extension = "txt",
                sizeBytes = textFile.length(),
                isFavorite = isFavorite,
                isPrivate = isPrivate,
                folderId = finalFolderId,
                extractedText = content
            )
            documentRepository.insertDocument(docItem)
            
            // 3. Registrar a versão de áudio M4A como arquivo físico AUTÔNOMO e SEPARADO, em uma entrada de documento dedicada
            if (!audioPath.isNullOrBlank()) {
                // This has its own try block, so a failure with the recording is printed without
                // undoing the text document already inserted.
                try {
                    val audioFile = File(audioPath)
                    if (audioFile.exists()) {
                        // Points at the recording's existing path rather than a new file; a path
                        // that does not exist is skipped silently.
                        val audioDocItem = Document(
                            name = "$title (Gravação).m4a",
                            originalName = audioFile.name,
                            filePath = audioPath,
                            mimeType = "audio/mp4",
                            extension = "m4a",
                            sizeBytes = audioFile.length(),
                            isFavorite = isFavorite,
                            isPrivate = isPrivate,
                            folderId = finalFolderId
                        )
                        documentRepository.insertDocument(audioDocItem)
                    }
                } catch (ae: Exception) {
                    ae.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs after both try blocks, so the note is saved whatever happened above; documentId is
        // the caller's value, not the id of the document just inserted.
        val note = Note(
            title = title,
            content = content,
            folderId = finalFolderId,
            documentId = documentId,
            subjectId = subjectId,
            audioFilePath = audioPath,
            audioDurationMs = audioDurationMs,
            colorHex = colorHex,
            category = category,
            isPrivate = isPrivate,
            isFavorite = isFavorite
        )
        noteRepository.insertNote(note)
        // Closing the note modal also closes the voice recorder modal.
        _uiState.update {
            it.copy(
                showCreateNoteModal = false,
                showVoiceRecorderModal = false,
                userMessage = "Anotação salva em Arquivos e Pastas!"
            )
        }
    }
}
