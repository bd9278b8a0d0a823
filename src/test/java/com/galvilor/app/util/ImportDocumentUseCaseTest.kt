package com.galvilor.app.util

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galvilor.app.data.local.GalviLorDatabase
import com.galvilor.app.data.local.storage.FileStorageManager
import com.galvilor.app.data.repository.DocumentRepositoryImpl
import com.galvilor.app.domain.usecase.ImportDocumentUseCase
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A file imported through ImportDocumentUseCase into the real Room database, then found as a duplicate. */
@RunWith(RobolectricTestRunner::class)
class ImportDocumentUseCaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val documents = DocumentRepositoryImpl(GalviLorDatabase.getInstance(context).documentDao())
    private val useCase = ImportDocumentUseCase(documents, FileStorageManager(context), OcrEngine(context))

    private fun file(name: String, text: String) = Uri.fromFile(File(context.cacheDir, name).apply { writeText(text) })

    @Test
    fun importedFileIsStoredWithChecksumAndFoundAsDuplicate() = runBlocking {
        val text = "Resumo de cálculo: integral dupla"
        val bytes = text.toByteArray()
        val id = useCase.execute(file("resumo.txt", text), customName = "Resumo").id

        val stored = documents.getDocumentById(id)!!
        assertEquals("Resumo", stored.name)
        assertEquals(bytes.size.toLong(), stored.sizeBytes)
        assertEquals(MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }, stored.checksum)
        assertEquals(text, stored.extractedText)
        assertEquals(text, File(stored.filePath).readText())

        assertEquals(id, useCase.checkDuplicate(file("copia.txt", text))?.id)
        assertNull(useCase.checkDuplicate(file("outro.txt", "outro conteúdo")))
    }
}
