package com.galvilor.app.ui.screens.favorites

import androidx.activity.compose.setContent
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galvilor.app.AppTest
import com.galvilor.app.data.local.entity.DocumentEntity
import com.galvilor.app.domain.model.Document
import com.galvilor.app.ui.theme.GalviLorTheme
import org.junit.Assert.assertEquals
import org.junit.Test

/** Favorites in MainActivity (no entry point in the app yet): grid, open, unfavourite. */
class FavoritesTest : AppTest() {
    private fun doc(name: String, fav: Boolean) = io {
        db.documentDao().insertDocument(DocumentEntity.fromDomain(Document(name = name, originalName = name,
            filePath = "/x/$name", mimeType = "application/pdf", extension = "pdf", sizeBytes = 2048, isFavorite = fav)))
    }

    @Test
    fun favouritesShowOpenAndUnfavourite() {
        val id = doc("calculo.pdf", true)
        doc("fisica.pdf", false)
        var opened = 0L
        launch().onActivity {
            it.setContent { GalviLorTheme(false, false) { FavoritesScreen(onBack = {}, onOpenViewer = { opened = it }, onOpenDetail = {}) } }
        }
        waitFor("calculo.pdf")
        compose.onNodeWithText("fisica.pdf").assertDoesNotExist()
        compose.onNodeWithText("calculo.pdf").performClick()
        assertEquals(id, opened)
        compose.onNodeWithContentDescription("Favorito").performClick()
        until { db.documentDao().getDocumentById(id)?.isFavorite == false }
        waitFor("Nenhum favorito")
    }
}
