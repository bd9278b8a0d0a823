/*
 * Exercises the document viewer. Test files are written into filesDir and their rows inserted
 * through the DAO. MainActivity is launched with OPEN_DOCUMENT_ID, or the document is reached
 * through the Files tab. Each action is found by visible text or content description, and its
 * effect is then polled in the DAOs, the alarm shadow, started activities or toasts.
 */
package com.galvilor.app.ui.screens.viewer

import android.app.AlarmManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galvilor.app.AppTest
import com.galvilor.app.MainActivity
import com.galvilor.app.data.local.entity.DocumentEntity
import com.galvilor.app.data.local.entity.FolderEntity
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.util.PdfUtils
import java.io.File
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowToast

/** The viewer's jobs, opened by OPEN_DOCUMENT_ID (a reminder's tap) or from the files screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewerTest : AppTest() {
    /**
     * The file is written by `write` before the row is built, so sizeBytes is its real length. The
     * extension is the text after the first dot: "apostila.pdf" gives "pdf". The inserted id is
     * returned.
     */
    private fun doc(name: String, mime: String, pages: Int = 1, text: String? = null, write: (File) -> Unit) = io {
        val file = File(context.filesDir, name).also(write)
        db.documentDao().insertDocument(DocumentEntity.fromDomain(Document(name = name, originalName = name, filePath = file.path,
            mimeType = mime, extension = name.substringAfter('.'), sizeBytes = file.length(), pageCount = pages, extractedText = text)))
    }
    private fun pdf(name: String, pages: Int, text: String? = null) = doc(name, "application/pdf", pages, text) {
        // Each page is a white 60x80 bitmap, so an n-page call writes an n-page PDF.
        PdfUtils.createPdfFromBitmaps(List(pages) { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) } }, it)
    }
    private fun stored(id: Long) = io { db.documentDao().getDocumentById(id)!! }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun clickDesc(desc: String) = compose.onNodeWithContentDescription(desc).performClick()
    /**
     * Opens the overflow menu, then picks the item by its text.
     */
    private fun menu(item: String) { clickDesc("Mais opções"); click(item) }
    /**
     * onNode acts on exactly one match, so this expects a single editable field on screen.
     */
    private fun type(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)
    private fun waitForDesc(desc: String) =
        compose.waitUntil(5_000) { idleMain(); compose.onAllNodesWithContentDescription(desc).fetchSemanticsNodes().isNotEmpty() }
    private fun open(id: Long) = launch(Intent(context, MainActivity::class.java).putExtra("OPEN_DOCUMENT_ID", id))

    @Test
    fun opensPdfImageAndTextPagesThroughAndTogglesControls() {
        val pdf = pdf("apostila.pdf", 3)
        doc("foto.png", "image/png") { file ->
            file.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        doc("resumo.txt", "text/plain") { it.writeText("Resumo da aula") }
        open(pdf)
        waitForDesc("Página 1")
        waitFor("Página 1 de 3")
        clickDesc("Próxima página")
        waitFor("Página 2 de 3")
        // Tapping the page hides the "Página 2 de 3" label; a second tap brings it back.
        clickDesc("Página 2")
        compose.onNodeWithText("Página 2 de 3").assertDoesNotExist()
        clickDesc("Página 2")
        waitFor("Página 2 de 3")
        // Opening the document stamped lastOpenedAt on its row.
        assertNotNull(stored(pdf).lastOpenedAt)
        clickDesc("Voltar")
        click("Arquivos")
        waitFor("foto.png")
        click("foto.png")
        // An image is shown with its file name as content description; a text file shows its
        // contents.
        waitForDesc("foto.png")
        clickDesc("Voltar")
        click("resumo.txt")
        waitFor("Resumo da aula")
    }

    @Test
    fun viewerActionsFavouriteShareRenameMoveNoteRemindAndTrash() {
        val folder = io { db.folderDao().insertFolder(FolderEntity.fromDomain(Folder(name = "Provas"))) }
        val id = pdf("lista.pdf", 1)
        val scenario = open(id)
        waitFor("Página 1 de 1")
        clickDesc("Favoritar")
        until { stored(id).isFavorite }
        clickDesc("Compartilhar")
        menu("Abrir com...")
        scenario.onActivity {
            // Each call takes the next started activity, so the two calls see the share chooser
            // and the open-with chooser; comparing them as a set ignores their order.
            val chooser = { shadowOf(it).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action }
            assertEquals(setOf(Intent.ACTION_SEND, Intent.ACTION_VIEW), setOf(chooser(), chooser()))
        }
        menu("Renomear")
        type("Lista 1")
        click("Salvar")
        until { stored(id).name == "Lista 1" }
        menu("Mover para pasta")
        click("Provas")
        click("Mover")
        until { stored(id).folderId == folder }
        menu("Adicionar anotação")
        type("Rever questão 2")
        click("Adicionar")
        until { db.noteDao().getNotesForDocumentFlow(id).first().map { it.content } == listOf("Rever questão 2") }
        menu("Lembrete")
        click("Agendar")
        until { db.reminderDao().getRemindersForDocumentFlow(id).first().size == 1 }
        // Scheduling the reminder also registers exactly one alarm with AlarmManager.
        assertEquals(1, shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
        menu("Mover para a lixeira")
        until { stored(id).isDeleted }
        // After trashing, the viewer leaves and home's "Início" shows.
        waitFor("Início")
    }

    @Test
    fun searchInTheDocumentCountsMatches() {
        // "Prova" and "prova" both occur in the stored text, so 2 matches means the search ignores
        // case.
        open(pdf("prova.pdf", 1, text = "Prova de cálculo: a prova vale 10 pontos."))
        waitFor("Página 1 de 1")
        clickDesc("Buscar no documento")
        compose.onNode(hasSetTextAction()).performTextInput("prova")
        waitFor("2 ocorrência(s)")
    }

    @Test
    fun pinProtectsTheDocumentAndBiometricsFallBackToIt() {
        val id = pdf("diario.pdf", 1)
        open(id)
        waitFor("Página 1 de 1")
        menu("Proteger com PIN")
        waitFor("Crie um PIN de 4 dígitos")
        type("1234")
        click("Salvar")
        until { stored(id).isProtected }
        // The new PIN turns the app lock on at once: unlock the app, then the viewer is back.
        "1234".forEach { click("$it") }
        clickDesc("Voltar")
        click("Arquivos")
        waitFor("diario.pdf")
        click("diario.pdf")
        waitFor("Documento protegido")
        // No biometric hardware: the unlock button falls back to the PIN.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        click("Desbloquear")
        waitFor("Digite o PIN")
        // The dialog's own "Desbloquear" button, kept apart from the protected screen's button
        // with the same text.
        val confirm = compose.onNode(hasText("Desbloquear") and hasAnyAncestor(isDialog()))
        type("0000")
        confirm.performClick()
        until { ShadowToast.getTextOfLatestToast() == "PIN incorreto. Tente novamente." }
        // A wrong PIN leaves the document locked.
        compose.onNodeWithText("Documento protegido").assertExists()
        type("1234")
        confirm.performClick()
        waitFor("Página 1 de 1")
    }
}
