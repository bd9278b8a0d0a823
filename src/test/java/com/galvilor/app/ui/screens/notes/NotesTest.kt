/*
 * Runs the notes screen through one scenario against a seeded note, reached by tapping the recent
 * note on home. Each UI step is confirmed by polling the stored notes through notes(), and list
 * visibility uses gone and waitFor. The steps depend on one another: the titles created and
 * renamed earlier are the ones searched, favourited, filtered and deleted later.
 */
package com.galvilor.app.ui.screens.notes

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galvilor.app.AppTest
import com.galvilor.app.data.local.entity.NoteEntity
import com.galvilor.app.domain.model.Note
import kotlinx.coroutines.flow.first
import org.junit.Test

/** Notes, reached from home's recent note: list, create, edit, search, filter, favourite, delete. */
class NotesTest : AppTest() {
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun notes() = io { db.noteDao().getAllNotesFlow().first() }
    private fun onCard(title: String, description: String) =
        compose.onNode(hasContentDescription(description) and hasParent(hasText(title))).performClick()
    /**
     * Polls for up to 5 seconds, calling idleMain on each pass, until no node has the text.
     */
    private fun gone(text: String) = compose.waitUntil(5_000) { idleMain(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    @Test
    fun notesAreListedCreatedEditedSearchedFilteredFavouritedAndDeleted() {
        io { db.noteDao().insertNote(NoteEntity.fromDomain(Note(title = "Resumo", content = "integral"))) }
        launch()
        waitFor("Resumo")
        click("Resumo")
        waitFor("Anotações")
        // Create, then an empty title: the editor saves it as "Nova Anotação".
        compose.onNodeWithContentDescription("Nova anotação").performClick()
        compose.onNodeWithText("Título").performTextInput("Aula 1")
        click("Criar")
        until { notes().any { it.title == "Aula 1" } }
        compose.onNodeWithContentDescription("Nova anotação").performClick()
        compose.onNodeWithText("Conteúdo").performTextInput("só texto")
        click("Criar")
        until { notes().any { it.title == "Nova Anotação" && it.content == "só texto" } }
        // Edit: tapping the card opens the editor filled in.
        waitFor("Aula 1")
        click("Aula 1")
        // The same "Criar" button saves an edit; the check below expects three titles with only
        // this one changed, so an edit must not insert a new note.
        compose.onNodeWithText("Título").performTextReplacement("Aula 1b")
        click("Criar")
        until { notes().map { it.title }.sorted() == listOf("Aula 1b", "Nova Anotação", "Resumo") }
        // Search
        waitFor("Aula 1b")
        // "integral" is only in Resumo's content, not in any title, so the search must cover
        // content.
        compose.onNode(hasSetTextAction()).performTextInput("integral")
        gone("Aula 1b")
        compose.onNodeWithText("Resumo").assertExists()
        // Clearing the query brings back the full list.
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        waitFor("Aula 1b")
        // Favourite, then the filters
        onCard("Aula 1b", "Favoritar")
        until { notes().first { it.title == "Aula 1b" }.isFavorite }
        click("Favoritas")
        gone("Resumo")
        compose.onNodeWithText("Aula 1b").assertExists()
        // "Recentes" shows "Resumo" again; "Todas" resets the filter before the delete.
        click("Recentes")
        waitFor("Resumo")
        click("Todas")
        // Delete from the actions sheet
        onCard("Resumo", "Mais opções")
        click("Excluir anotação")
        until { notes().none { it.title == "Resumo" } }
    }
}
