/*
 * Drives the files screen through MainActivity against the real database. It covers browsing and
 * filtering, folder management, importing from a picker or the camera, per-document actions, the
 * trash and note creation. Rows are seeded straight through the DAOs, and the UI is driven by
 * visible text and content descriptions. Each step waits on the stored state rather than only on
 * the screen. Picker and camera results are delivered by hand through Robolectric's activity
 * shadow.
 */
package com.galvilor.app.ui.screens.collections

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.galvilor.app.AppTest
import com.galvilor.app.MainActivity
import com.galvilor.app.data.local.entity.DocumentEntity
import com.galvilor.app.data.local.entity.FolderEntity
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import java.io.File
import kotlinx.coroutines.flow.first
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The files screen's jobs, through MainActivity and the real database. */
class CollectionsTest : AppTest() {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private val day = 24 * 3_600_000L
    private fun folder(name: String) = io { db.folderDao().insertFolder(FolderEntity.fromDomain(Folder(name = name))) }
    /**
     * Setting trashedDaysAgo marks the row deleted and moves deletedAt that many days into the
     * past; for example, 31 gives now − 2,678,400,000 ms. The extension is the text after the
     * first dot, so "calculo.pdf" gives "pdf".
     */
    private fun doc(name: String, folderId: Long? = null, favorite: Boolean = false, trashedDaysAgo: Int? = null) = io {
        db.documentDao().insertDocument(DocumentEntity.fromDomain(Document(name = name, originalName = name, filePath = "/x/$name",
            mimeType = "application/pdf", extension = name.substringAfter('.'), sizeBytes = 2048, folderId = folderId, isFavorite = favorite,
            isDeleted = trashedDaysAgo != null, deletedAt = trashedDaysAgo?.let { System.currentTimeMillis() - it * day })))
    }
    private fun stored(id: Long) = io { db.documentDao().getDocumentById(id) }
    private fun notes() = io { db.noteDao().getAllNotesFlow().first().map { it.toDomain() } }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun clickDesc(desc: String) = compose.onNodeWithContentDescription(desc).performClick()
    /**
     * Waits until no node with this text remains, the opposite of waitFor.
     */
    private fun gone(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }
    /**
     * Launches the app, opens the Arquivos tab and returns once the list header shows.
     */
    private fun open() = launch().also { click("Arquivos"); waitFor("Todos os arquivos") }

    private fun chip(text: String) {
        // Scrolls the first horizontally scrollable node until the chip is visible. The click then
        // skips any clickable node whose text also includes calculo.pdf, such as a document row.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)).onFirst().performScrollToNode(hasText(text))
        compose.onNode(hasText(text) and hasClickAction() and !hasText("calculo.pdf")).performClick()
    }
    private fun quick(action: String) { clickDesc("Adicionar"); click(action) }
    private fun docAction(name: String, action: String) {
        // Matches only the overflow button whose parent holds this name, so the right row's menu
        // opens.
        compose.onNode(hasContentDescription("Mais opções") and hasParent(hasText(name))).performClick()
        click(action)
    }
    /**
     * Idles first so the launch request has been recorded. It then answers the most recent
     * activity started for a result with RESULT_OK and the given data.
     */
    private fun pickResult(scenario: ActivityScenario<MainActivity>, data: Intent) {
        compose.waitForIdle()
        scenario.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, data) }
    }

    @Test
    fun browsesFolderCategorySearchAndGrid() {
        doc("calculo.pdf", folderId = folder("Provas"))
        doc("foto.jpg", favorite = true)
        open()
        waitFor("calculo.pdf")
        click("Provas")
        // Opening the folder must hide foto.jpg, which belongs to no folder.
        gone("foto.jpg")
        chip("📁 Provas")
        // The folder chip offers the clear option that brings every document back.
        click("✖ Todas as pastas")
        waitFor("foto.jpg")
        chip("⭐ Favoritos")
        gone("calculo.pdf")
        chip("Todos")
        waitFor("calculo.pdf")
        // Typing into the only text field filters the list down to names matching "calc".
        compose.onNode(hasSetTextAction()).performTextInput("calc")
        gone("foto.jpg")
        // The item must still show after switching between list and grid.
        clickDesc("Alternar visualização")
        waitFor("calculo.pdf")
    }

    @Test
    fun foldersAreCreatedRenamedAndDeletedKeepingTheirDocuments() {
        val docId = doc("calculo.pdf")
        open()
        quick("Nova pasta")
        compose.onNodeWithText("Nome da pasta").performTextInput("Provas")
        click("Criar")
        gone("Nome da pasta")
        // A long press opens the folder's menu.
        compose.onNodeWithText("Provas").performTouchInput { longClick() }
        click("Renomear")
        compose.onNodeWithText("Nome da pasta").performTextReplacement("Exames")
        click("Salvar")
        until { db.folderDao().getAllFoldersFlow().first().single().name == "Exames" }
        // The document is put into the folder through the DAO, so the deletion below can show that
        // the document survives with its folder cleared.
        io { db.documentDao().moveDocumentToFolder(docId, db.folderDao().getAllFoldersFlow().first().single().id) }
        waitFor("Exames")
        compose.onNodeWithText("Exames").performTouchInput { longClick() }
        click("Excluir pasta")
        // Both conditions must hold at once: the folder is gone, and the document remains with a
        // null folderId.
        until { db.folderDao().getAllFoldersFlow().first().isEmpty() && stored(docId)?.folderId == null }
    }

    @Test
    fun importsFileIntoOpenFolderAndPhotoFromCamera() {
        val folderId = folder("Provas")
        val file = File(context.cacheDir, "lista.txt").apply { writeText("exercícios") }
        val scenario = open()
        // The folder is opened first, so the import is expected to land in it.
        click("Provas")
        quick("Importar arquivo")
        pickResult(scenario, Intent().setData(Uri.fromFile(file)))
        waitFor("Salvar na Base")
        click("Salvar na Base")
        until { db.documentDao().getAllDocumentsFlow().first().singleOrNull()?.folderId == folderId }
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        quick("Tirar foto")
        // The camera result carries its image as the "data" bitmap extra. The saved name must
        // start with FOTO_.
        pickResult(scenario, Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        waitFor("Salvar na Base")
        click("Salvar na Base")
        until { db.documentDao().getAllDocumentsFlow().first().any { it.name.startsWith("FOTO_") } }
    }

    @Test
    fun documentActionsFavouriteMoveRemindAndTrash() {
        val folderId = folder("Provas")
        val docId = doc("calculo.pdf")
        open()
        waitFor("calculo.pdf")
        docAction("calculo.pdf", "Favoritar")
        until { stored(docId)?.isFavorite == true }
        docAction("calculo.pdf", "Mover para pasta")
        // Restricted to the dialog, so the folder entry on the screen behind it is not clicked.
        compose.onNode(hasText("Provas") and hasAnyAncestor(isDialog())).performClick()
        click("Mover")
        until { stored(docId)?.folderId == folderId }
        docAction("calculo.pdf", "Lembrete de leitura")
        click("Agendar")
        until { db.reminderDao().getAllRemindersFlow().first().singleOrNull()?.documentId == docId }
        // Scheduling must both store a reminder linked to the document and set an alarm.
        until { shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.isNotEmpty() }
        docAction("calculo.pdf", "Mover para a lixeira")
        until { stored(docId)?.isDeleted == true }
    }

    @Test
    fun trashRestoresDeletesEmptiesAndPurgesOldItems() {
        // 31 days in the trash; the test expects opening the screen to purge it, while the 1-day
        // rows stay.
        val old = doc("antigo.pdf", trashedDaysAgo = 31)
        val a = doc("a.pdf", trashedDaysAgo = 1)
        val b = doc("b.pdf", trashedDaysAgo = 1)
        doc("c.pdf", trashedDaysAgo = 1)
        open()
        until { stored(old) == null }
        clickDesc("Lixeira")
        waitFor("a.pdf")
        // hasAnySibling picks the Restaurar button in a.pdf's own row.
        compose.onNode(hasContentDescription("Restaurar") and hasAnySibling(hasText("a.pdf"))).performClick()
        until { stored(a)?.isDeleted == false }
        compose.onNode(hasContentDescription("Excluir para sempre") and hasAnySibling(hasText("b.pdf"))).performClick()
        until { stored(b) == null }
        click("Esvaziar lixeira")
        until { db.documentDao().getTrashDocumentsFlow().first().isEmpty() }
        // Emptying removes the trashed row c.pdf, but a.pdf, already restored, must still exist.
        until { stored(a) != null }
    }

    @Test
    fun textAndVoiceNotesBecomeNotesAndDocuments() {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open()
        quick("Nova anotação")
        compose.onNodeWithText("Título").performTextInput("Aula 1")
        click("Criar")
        until { notes().any { it.title == "Aula 1" } }
        // The text note also shows up in the list as a document named after its title.
        waitFor("Aula 1.txt")
        quick("Gravar áudio")
        // Tapped twice: once to start recording and once to stop.
        clickDesc("Gravar")
        clickDesc("Gravar")
        compose.onNodeWithText("Título descritivo da Gravação").performTextInput("Aula 3")
        click("SALVAR NÁLISE DE VOZ")
        // A voice note must keep its audio file path as well as its title.
        until { notes().any { it.title == "Aula 3" && it.audioFilePath != null } }
        waitFor("Aula 3.txt")
    }
}
