/*
 * Seeds one favourite and one non-favourite PDF, starts MainActivity with TARGET_SCREEN set to
 * "favorites" and checks that only the favourite is listed. Opening it must stamp lastOpenedAt in
 * the stored row. After going back, tapping its favourite icon must clear isFavorite and bring up
 * the empty-state text.
 */
package com.galvilor.app.ui.screens.favorites

import android.content.Intent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galvilor.app.AppTest
import com.galvilor.app.MainActivity
import com.galvilor.app.data.local.entity.DocumentEntity
import com.galvilor.app.domain.model.Document
import org.junit.Test

/** Favorites, opened by TARGET_SCREEN: grid, open in the viewer, unfavourite. */
class FavoritesTest : AppTest() {
    private fun doc(name: String, fav: Boolean) = io {
        db.documentDao().insertDocument(DocumentEntity.fromDomain(Document(name = name, originalName = name,
            filePath = "/x/$name", mimeType = "application/pdf", extension = "pdf", sizeBytes = 2048, isFavorite = fav)))
    }

    @Test
    fun favouritesShowOpenAndUnfavourite() {
        val id = doc("calculo.pdf", true)
        doc("fisica.pdf", false)
        launch(Intent(context, MainActivity::class.java).putExtra("TARGET_SCREEN", "favorites"))
        waitFor("calculo.pdf")
        compose.onNodeWithText("fisica.pdf").assertDoesNotExist()
        compose.onNodeWithText("calculo.pdf").performClick()
        until { db.documentDao().getDocumentById(id)?.lastOpenedAt != null }
        // Lets the UI settle after the viewer opens, before going back.
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Voltar").performClick()
        waitFor("calculo.pdf")
        compose.onNodeWithContentDescription("Favorito").performClick()
        until { db.documentDao().getDocumentById(id)?.isFavorite == false }
        waitFor("Nenhum favorito")
    }
}
