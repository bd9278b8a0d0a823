/*
 * Checks the trash screen against the database. Rows are inserted straight through the DAO, most
 * of them already deleted, and the app is launched with the TARGET_SCREEN extra set to "trash".
 * After each click the test polls the DAO, because actions write asynchronously.
 */
package com.galvilor.app.ui.screens.trash

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galvilor.app.AppTest
import com.galvilor.app.MainActivity
import com.galvilor.app.data.local.entity.DocumentEntity
import com.galvilor.app.domain.model.Document
import kotlinx.coroutines.flow.first
import org.junit.Test

/** Trash, opened by TARGET_SCREEN: restore, delete for ever, empty after confirming. */
class TrashTest : AppTest() {
    /**
     * Inserts a row whose path under /x/ is never written and returns its id; the row is in the
     * trash unless deleted = false.
     */
    private fun doc(name: String, deleted: Boolean = true) = io {
        db.documentDao().insertDocument(DocumentEntity.fromDomain(Document(name = name, originalName = name,
            filePath = "/x/$name", mimeType = "application/pdf", extension = "pdf", sizeBytes = 2048, isDeleted = deleted)))
    }
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /**
     * Matches the icon with that content description whose sibling shows the name, so the action
     * hits that document's row only.
     */
    private fun onRow(name: String, description: String) =
        compose.onNode(hasContentDescription(description) and hasAnySibling(hasText(name))).performClick()
    private fun trash() = io { db.documentDao().getTrashDocumentsFlow().first().map { it.name } }

    @Test
    fun trashRestoresDeletesAndEmptiesOnlyAfterConfirming() {
        // a, b and c start in the trash; d never does and must survive emptying.
        val a = doc("a.pdf"); val b = doc("b.pdf"); doc("c.pdf"); val d = doc("d.pdf", deleted = false)
        launch(Intent(context, MainActivity::class.java).putExtra("TARGET_SCREEN", "trash"))
        waitFor("a.pdf")
        onRow("a.pdf", "Restaurar")
        until { db.documentDao().getDocumentById(a)?.isDeleted == false }
        onRow("b.pdf", "Excluir para sempre")
        until { db.documentDao().getDocumentById(b) == null }
        click("Esvaziar")
        click("Cancelar")
        // Runs pending main-thread work, so an emptying started by Cancelar would have happened
        // before the check.
        idleMain()
        until { trash() == listOf("c.pdf") }
        click("Esvaziar")
        click("Esvaziar lixeira")
        until { trash().isEmpty() }
        waitFor("Lixeira vazia")
        // Emptying removed only trashed rows: d, never deleted, and a, restored earlier, are both
        // still there.
        until { db.documentDao().getDocumentById(d) != null && db.documentDao().getDocumentById(a) != null }
    }
}
