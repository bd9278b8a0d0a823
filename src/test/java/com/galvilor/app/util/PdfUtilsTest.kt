/*
 * Checks PdfUtils in a round trip. The test writes two-colour bitmaps as PDF pages, then reads
 * back the page count, and renders the pages to compare the colour on each side. The last check is
 * a non-PDF file, which must report no pages.
 */
package com.galvilor.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Two drawn bitmaps written as a PDF through PdfUtils, counted, and rendered back with their colours. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfUtilsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Left half one colour, right half another. */
    private fun page(left: Int, right: Int) = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).apply {
            drawColor(left)
            drawRect(50f, 0f, 100f, 80f, Paint().apply { color = right })
        }
    }

    @Test
    fun bitmapsBecomeAPdfWhosePagesRenderBack() {
        val file = File(context.cacheDir, "scan.pdf")
        PdfUtils.createPdfFromBitmaps(listOf(page(Color.RED, Color.BLUE), page(Color.GREEN, Color.BLACK)), file)

        assertEquals(2, PdfUtils.getPdfPageCount(file))
        val rendered = PdfUtils.renderPdfPagesToBitmaps(file, maxPages = 5)
        assertEquals(2, rendered.size)
        // Pages render at twice their size, 100x80 becoming 200x160.
        rendered.forEach { assertEquals(200 to 160, it.width to it.height) }
        // At twice the size, x = 40 maps to page x = 20 in the left half, x = 160 maps to page x =
        // 80 in the right half, and y = 80 is mid-height.
        assertEquals(Color.RED, rendered[0].getPixel(40, 80))
        assertEquals(Color.BLUE, rendered[0].getPixel(160, 80))
        assertEquals(Color.GREEN, rendered[1].getPixel(40, 80))
        assertEquals(Color.BLACK, rendered[1].getPixel(160, 80))
        // A text file passed as a PDF gives a page count of 0.
        assertEquals(0, PdfUtils.getPdfPageCount(File(context.cacheDir, "not.pdf").apply { writeText("texto") }))
    }
}
