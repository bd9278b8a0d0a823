/*
 * Exercises the home screen against seeded rows: the summary cards, search over names, extracted
 * text and notes, imports through the system picker, creating folders and notes, reading reminders
 * and the recent-item menus. An import is simulated by answering the activity's pending
 * started-for-result intent with a file Uri, after which "Salvar na Base" saves it and the
 * document count is polled. The image and PDF test runs with native graphics and checks the stored
 * page count and that the extracted text holds each word passed to wordBitmap.
 */
package com.galvilor.app.ui.screens.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.galvilor.app.AppTest
import com.galvilor.app.MainActivity
import com.galvilor.app.data.local.entity.ClassScheduleEntity
import com.galvilor.app.data.local.entity.DocumentEntity
import com.galvilor.app.data.local.entity.NoteEntity
import com.galvilor.app.data.local.entity.PomodoroSessionEntity
import com.galvilor.app.data.local.entity.SubjectEntity
import com.galvilor.app.data.local.entity.TaskEntity
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.PomodoroSession
import com.galvilor.app.domain.model.PomodoroType
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.domain.model.Task
import com.galvilor.app.util.PdfUtils
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The home screen's jobs, through MainActivity and the real database. */
class HomeTest : AppTest() {
    /**
     * Inserts a PDF row with an optional extractedText and returns its id, which the menu test
     * reads back by.
     */
    private fun doc(name: String, text: String? = null) = io {
        db.documentDao().insertDocument(DocumentEntity.fromDomain(Document(name = name, originalName = name,
            filePath = "/x/$name", mimeType = "application/pdf", extension = "pdf", sizeBytes = 2048, extractedText = text)))
    }
    private fun note(title: String, content: String = "") = io { db.noteDao().insertNote(NoteEntity.fromDomain(Note(title = title, content = content))) }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /**
     * Must tap "Importar" first so a pending request exists; the activity's shadow then returns
     * RESULT_OK with the file's Uri for it, as a picker would.
     */
    private fun pick(scenario: ActivityScenario<MainActivity>, file: File) {
        click("Importar")
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    @Test
    fun summaryShowsWhatTheDatabaseHolds() {
        doc("calculo.pdf")
        note("Resumo")
        val subjectId = io { db.subjectDao().insertSubject(SubjectEntity.fromDomain(Subject(name = "Cálculo I"))) }
        // Today's day of week puts the class in today's schedule; Calendar numbers days 1 (Sunday)
        // to 7 (Saturday).
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        io { db.classScheduleDao().insertSchedule(ClassScheduleEntity.fromDomain(ClassSchedule(subjectId = subjectId, dayOfWeek = today, startTime = "08:00", endTime = "10:00"))) }
        io { db.taskDao().insertTask(TaskEntity.fromDomain(Task(title = "Lista 3"))) }
        io { db.pomodoroDao().insertSession(PomodoroSessionEntity.fromDomain(PomodoroSession(durationMinutes = 25))) }
        // A 25-minute focus session and a 5-minute short break: "Foco hoje: 25 min" below shows
        // that only focus time is counted.
        io { db.pomodoroDao().insertSession(PomodoroSessionEntity.fromDomain(PomodoroSession(durationMinutes = 5, type = PomodoroType.SHORT_BREAK))) }
        launch()
        waitFor("08:00–10:00  Cálculo I  ")
        compose.onNodeWithText("Tarefas pendentes: 1").assertExists()
        compose.onNodeWithText("• Lista 3").assertExists()
        compose.onNodeWithText("Foco hoje: 25 min").assertExists()
        compose.onNodeWithText("calculo.pdf").assertExists()
        compose.onNodeWithText("Resumo").assertExists()
        click("Documentos")
        waitFor("Todos os arquivos")
        // hasClickAction selects the clickable "Início" node, since onNode needs one match.
        compose.onNode(hasText("Início") and hasClickAction()).performClick()
        click("Anotações")
        waitFor("Todas")
    }

    @Test
    fun searchFindsDocumentsByTextAndNotes() {
        doc("calculo.pdf", text = "integral dupla")
        doc("fisica.pdf")
        note("Resumo de integral")
        launch()
        // The search field is matched as the one node with a text action.
        compose.onNode(hasSetTextAction()).performTextInput("integral")
        waitFor("calculo.pdf")
        compose.onNodeWithText("Resumo de integral").assertExists()
        // "fisica.pdf" has no extracted text and no matching name, so it must not appear.
        compose.onNodeWithText("fisica.pdf").assertDoesNotExist()
    }

    @Test
    fun importedFileIsSavedAndItsDuplicateCaught() {
        val file = File(context.cacheDir, "lista.txt").apply { writeText("exercícios") }
        val scenario = launch()
        fun pick() = pick(scenario, file)
        pick()
        waitFor("Salvar na Base")
        click("Salvar na Base")
        until { db.documentDao().getDocumentCountFlow().first() == 1 }
        // Picking the same file again must raise the duplicate warning; cancelling leaves the
        // count at one.
        pick()
        waitFor("Conteúdo Duplicado Detectado!")
        click("Cancelar")
        assertEquals(1, io { db.documentDao().getDocumentCountFlow().first() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun importedImageAndPdfAreReadAndFoundBySearch() {
        // The PNG is written at quality 100, which PNG ignores as it is lossless.
        val image = File(context.cacheDir, "foto.png").apply { outputStream().use { wordBitmap("Girassol").compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Two bitmaps give a two-page PDF, hence the page count of 2 checked below.
        val pdf = File(context.cacheDir, "apostila.pdf").apply { PdfUtils.createPdfFromBitmaps(listOf(wordBitmap("Janela"), wordBitmap("Caderno")), this) }
        val scenario = launch()
        listOf(image, pdf).forEachIndexed { i, file ->
            pick(scenario, file)
            waitFor("Salvar na Base")
            click("Salvar na Base")
            // Waiting for the count i + 1 finishes each import before the next pick, so the
            // dialogs do not overlap.
            until { db.documentDao().getDocumentCountFlow().first() == i + 1 }
        }
        // Keyed by name for lookup; getValue throws if an import is missing.
        val stored = io { db.documentDao().getAllDocumentsFlow().first() }.associateBy { it.name }
        fun check(name: String, pages: Int, vararg words: String) = stored.getValue(name).let { doc ->
            assertEquals(pages, doc.pageCount)
            // The message shows the extracted text on failure; orEmpty turns a null text into a
            // failed check rather than an exception.
            assertTrue(doc.extractedText, words.all { it in doc.extractedText.orEmpty() })
        }
        check("foto.png", 1, "Girassol")
        check("apostila.pdf", 2, "Janela", "Caderno")
        // "Caderno" is only on the PDF's second page, so finding it shows text past the first page
        // is searched.
        compose.onNode(hasSetTextAction()).performTextInput("Caderno")
        waitFor("apostila.pdf")
        compose.onNodeWithText("foto.png").assertDoesNotExist()
    }

    @Test
    fun createsFolderAndNote() {
        launch()
        click("Nova pasta")
        compose.onNodeWithText("Nome da pasta").performTextInput("Provas")
        click("Criar")
        until { db.folderDao().getAllFoldersFlow().first().any { it.name == "Provas" } }
        click("Nova nota")
        compose.onNodeWithText("Título").performTextInput("Aula 1")
        click("Criar")
        until { db.noteDao().getAllNotesFlow().first().any { it.title == "Aula 1" } }
    }

    @Test
    fun readingReminderIsScheduledListedViewedAndDeleted() {
        launch()
        // Replacing the text overwrites any prefilled title.
        fun schedule(title: String) {
            click("Lembrete")
            compose.onNodeWithText("Título").performTextReplacement(title)
            click("Agendar")
        }
        schedule("Ler capítulo 2")
        until { db.reminderDao().getActiveRemindersFlow().first().size == 1 }
        schedule("Ler capítulo 3")
        until { db.reminderDao().getActiveRemindersFlow().first().size == 2 }
        click("Lembretes")
        // Waits until both reminders have delete buttons; onFirst then removes one.
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Excluir lembrete").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithContentDescription("Excluir lembrete").onFirst().performClick()
        until { db.reminderDao().getAllRemindersFlow().first().size == 1 }
        // "Lido" on the remaining reminder must empty the active list, while getAllRemindersFlow
        // above still counted one.
        click("Lido")
        until { db.reminderDao().getActiveRemindersFlow().first().isEmpty() }
    }

    @Test
    fun recentItemMenuFavouritesTrashesAndDeletes() {
        val docId = doc("calculo.pdf")
        note("Resumo")
        launch()
        waitFor("calculo.pdf")
        fun menuOf(name: String, action: String) {
            compose.onNode(hasContentDescription("Mais opções") and hasParent(hasText(name))).performClick()
            click(action)
        }
        menuOf("calculo.pdf", "Favoritar")
        until { db.documentDao().getDocumentById(docId)?.isFavorite == true }
        menuOf("calculo.pdf", "Mover para a lixeira")
        until { db.documentDao().getDocumentById(docId)?.isDeleted == true }
        // For a note, deleting leaves no row in getAllNotesFlow; the document above was only
        // flagged isDeleted.
        menuOf("Resumo", "Excluir anotação")
        until { db.noteDao().getAllNotesFlow().first().isEmpty() }
    }
}
