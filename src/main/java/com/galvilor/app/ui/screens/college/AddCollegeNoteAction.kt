/*
 * Saves a note built from the captured form values through the view model's note repository. It
 * then closes the add-note and voice-recorder modals and posts a confirmation message. That state
 * update runs only after insertNote returns, so a failed insert leaves the modals open.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.NoteCategory
import kotlinx.coroutines.flow.update

internal class AddCollegeNoteAction(
    private val title: String,
    private val content: String,
    private val subjectId: Long?,
    private val audioFilePath: String?,
    private val audioDurationMs: Long?,
    private val colorHex: String,
    private val category: NoteCategory,
    private val model: CollegeViewModel
) {
    suspend operator fun invoke() {
        // A blank title becomes one of two fixed labels, chosen by whether an audio path is
        // present, and updatedAt is stamped with the current time.
        val note = Note(
            title = title.ifBlank { if (audioFilePath != null) "Gravação de Aula" else "Nova Anotação" },
            content = content, subjectId = subjectId, audioFilePath = audioFilePath,
            audioDurationMs = audioDurationMs, colorHex = colorHex, category = category,
            updatedAt = System.currentTimeMillis()
        )
        model.noteRepository.insertNote(note)
        model._uiState.update {
            it.copy(showAddNoteModal = false, showVoiceRecorderModal = false, userMessage = "Anotação salva com sucesso! 📝")
        }
    }
}
