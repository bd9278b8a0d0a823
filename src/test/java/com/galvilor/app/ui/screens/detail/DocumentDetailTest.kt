/*
 * Covers the document detail screen, reached from the files tab through a card's options menu,
 * against rows seeded through the DAOs. The folder, tag and document are lazy, so each is inserted
 * at most once per test instance, on first use, and in dependency order. After each UI action,
 * until checks a fresh read of the stored row, so the test covers what is saved and not only what
 * is shown.
 */
package com.galvilor.app.ui.screens.detail

import android.app.AlarmManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.galvilor.app.AppTest
import com.galvilor.app.data.local.entity.DocumentEntity
import com.galvilor.app.data.local.entity.FolderEntity
import com.galvilor.app.data.local.entity.TagEntity
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Tag
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The detail screen's jobs, opened from a document's options on the files screen. */
class DocumentDetailTest : AppTest() {
    private val provas by lazy { io { db.folderDao().insertFolder(FolderEntity.fromDomain(Folder(name = "Provas"))) } }
    private val urgente by lazy { io { db.tagDao().insertTag(TagEntity.fromDomain(Tag(name = "Urgente"))) } }
    /**
     * Reading id first evaluates provas and urgente, so the folder exists before the document
     * refers to it and the tag id is ready for setTagsForDocument; also passes the new document id
     * to that call and keeps it as the value.
     */
    private val id by lazy {
        io {
            db.documentDao().insertDocument(DocumentEntity.fromDomain(Document(name = "calculo.pdf", originalName = "calculo.pdf",
                filePath = "/x/calculo.pdf", mimeType = "application/pdf", extension = "pdf", sizeBytes = 2048, folderId = provas)))
                .also { db.tagDao().setTagsForDocument(it, listOf(urgente)) }
        }
    }
    /**
     * Reads the row again on every call; the !! fails the test if the row is gone.
     */
    private fun stored() = io { db.documentDao().getDocumentById(id)!! }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun clickDesc(desc: String) = compose.onNodeWithContentDescription(desc).performClick()
    private fun openDetail() {
        // Touching id forces the seeding before launch, so the files list has the document to
        // show.
        id
        launch()
        click("Arquivos")
        waitFor("calculo.pdf")
        // The options button is matched through its parent holding the file name, so the menu
        // opened is this card's.
        compose.onNode(hasContentDescription("Mais opções") and hasParent(hasText("calculo.pdf"))).performClick()
        click("Detalhes")
        // "Gerenciar etiquetas" marks that the detail screen has loaded.
        waitFor("Gerenciar etiquetas")
    }

    @Test
    fun infoRenameMoveTagsProtectAndTrash() {
        val listas = io { db.folderDao().insertFolder(FolderEntity.fromDomain(Folder(name = "Listas"))) }
        val revisao = io { db.tagDao().insertTag(TagEntity.fromDomain(Tag(name = "Revisão"))) }
        openDetail()
        waitFor("Provas")
        compose.onNodeWithText("Urgente").assertExists()
        // Substring matching finds the line holding the extension and its separator, whatever
        // follows.
        compose.onNodeWithText("pdf · ", substring = true).assertExists()
        click("Renomear")
        // onNode needs exactly one match, so the text field is limited to one inside a dialog.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement("Cálculo I")
        click("Salvar")
        until { stored().name == "Cálculo I" }
        click("Mover para outra aba")
        click("Listas")
        click("Mover")
        until { stored().folderId == listas }
        waitFor("Listas")
        // Tapping the current folder "Listas" again is expected to clear it, leaving folderId null
        // and the label "Sem pasta".
        click("Listas")
        until { stored().folderId == null }
        waitFor("Sem pasta")
        click("Gerenciar etiquetas")
        click("Revisão")
        click("Salvar")
        // Compared as a set of ids, so the order getTagsForDocument returns does not matter;
        // adding "Revisão" must keep "Urgente".
        until { db.tagDao().getTagsForDocument(id).map { it.id }.toSet() == setOf(urgente, revisao) }
        click("Proteger com biometria/PIN")
        until { stored().isProtected }
        click("Desproteger documento")
        until { !stored().isProtected }
        click("Mover para lixeira")
        until { stored().isDeleted }
    }

    @Test
    fun notesAndRemindersAreAddedPinnedAndDeleted() {
        openDetail()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // Each call takes the first value of a new flow, giving a fresh snapshot for until to
        // poll.
        val notes = { io { db.noteDao().getNotesForDocumentFlow(id).first() } }
        val reminders = { io { db.reminderDao().getRemindersForDocumentFlow(id).first() } }
        // At this point the note input is the only node with a text action, as onNode requires.
        compose.onNode(hasSetTextAction()).performTextReplacement("Rever cap. 3")
        click("+")
        until { notes().map { it.content } == listOf("Rever cap. 3") }
        clickDesc("Fixar")
        until { notes().single().isPinned }
        clickDesc("Excluir anotação")
        until { notes().isEmpty() }
        click("Adicionar")
        // Schedules with the dialog's defaults; the alarm count follows the reminder, one after
        // adding and zero after deleting.
        click("Agendar")
        until { reminders().size == 1 }
        assertEquals(1, alarms.scheduledAlarms.size)
        clickDesc("Excluir lembrete")
        until { reminders().isEmpty() }
        assertEquals(0, alarms.scheduledAlarms.size)
    }
}
