/*
 * Runs the scanner flow end to end inside the app. The test plays the camera app: for each capture
 * intent it writes a drawn word bitmap into the file named by the intent's output Uri, then
 * returns RESULT_OK. The pages are saved under a typed name, and the test checks three things: the
 * document row, the page count read back from the PDF file, and the extracted text.
 */
package com.galvilor.app.ui.screens.scanner

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.galvilor.app.AppTest
import com.galvilor.app.util.PdfUtils
import java.io.File
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** From home's add options: two page photos by the camera app, saved as one two-page PDF document with their text. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentScannerTest : AppTest() {
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    @Test
    fun twoPagePhotosAreSavedAsOnePdfWithTheirTextUnderTheTypedName() {
        // Grants CAMERA through the Robolectric shadow before the activity starts, so the scanner
        // can go straight to the capture intent.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        val scenario = launch()
        click("Mais")
        click("Digitalizar documento")
        waitFor("Fotografar página")
        val words = listOf("Girassol", "Janela")
        words.forEachIndexed { i, word ->
            click("Fotografar página")
            // Lets the click's work finish so the capture intent has been started before
            // onActivity reads it.
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivityForResult
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
                // The camera app would write to EXTRA_OUTPUT; here the PNG is written into
                // cacheDir under the Uri's last path segment, which assumes that Uri's file sits
                // directly in cacheDir.
                val uri = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                File(context.cacheDir, uri.lastPathSegment!!).outputStream().use {
                    wordBitmap(word).compress(Bitmap.CompressFormat.PNG, 100, it)
                }
                // The result carries no data Intent, so the scanner must take the page from the
                // output file it named.
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
            }
            // The counter follows the pages taken: "1 página(s)" after the first word, "2
            // página(s)" after the second.
            waitFor("${i + 1} página(s)")
        }
        click("Salvar PDF")
        waitFor("Nome do Documento")
        // The typed name contains a slash and is stored with ".pdf" appended: "Aula 1/2" becomes
        // "Aula 1/2.pdf".
        compose.onNodeWithText("Nome do Documento").performTextReplacement("Aula 1/2")
        click("Salvar na Base")
        // Saving is asynchronous, so the test polls the documents flow until the row appears.
        until { db.documentDao().getAllDocumentsFlow().first().any { it.name == "Aula 1/2.pdf" } }
        val stored = io { db.documentDao().getAllDocumentsFlow().first() }.single { it.name == "Aula 1/2.pdf" }
        assertEquals(2, stored.pageCount)
        // The page count is read from the written file as well as from the row, so both must say
        // 2.
        assertEquals(2, PdfUtils.getPdfPageCount(File(stored.filePath)))
        // The extracted text is the failure message, so a miss shows what was recognised; each
        // drawn word must appear in it.
        assertTrue(stored.extractedText, words.all { it in stored.extractedText.orEmpty() })
    }
}
