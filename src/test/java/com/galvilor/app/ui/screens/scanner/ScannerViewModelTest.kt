package com.galvilor.app.ui.screens.scanner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galvilor.app.data.local.GalviLorDatabase
import com.galvilor.app.data.local.storage.FileStorageManager
import com.galvilor.app.data.repository.DocumentRepositoryImpl
import com.galvilor.app.domain.usecase.ScanDocumentUseCase
import com.galvilor.app.util.OcrEngine
import com.galvilor.app.util.PdfUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Two page photos saved through the scanner's view model: one two-page PDF document in app storage. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val documents = DocumentRepositoryImpl(GalviLorDatabase.getInstance(context).documentDao())
    private val viewModel = ScannerViewModel(ScanDocumentUseCase(documents, FileStorageManager(context), OcrEngine(context)))

    private fun photo(color: Int) = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun twoPagesAreSavedAsOnePdfDocument() {
        viewModel.addPage(photo(Color.RED))
        viewModel.addPage(photo(Color.BLUE))
        viewModel.saveDocument("Prova de cálculo", folderId = null)
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.uiState.value.savedDocumentId == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val id = checkNotNull(viewModel.uiState.value.savedDocumentId) { "Not saved: ${viewModel.uiState.value.userMessage}" }
        val stored = runBlocking { documents.getDocumentById(id) }!!
        assertEquals("Prova de cálculo.pdf", stored.name)
        assertEquals(2, stored.pageCount)
        assertEquals(2, PdfUtils.getPdfPageCount(File(stored.filePath)))
        assertEquals(emptyList<Bitmap>(), viewModel.uiState.value.pages)
    }
}
