package com.galvilor.app.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Reads and writes PDFs with the platform's android.graphics.pdf.
 */
object PdfUtils {

    /**
     * 0 when the file is not a readable PDF.
     */
    fun getPdfPageCount(file: File): Int = try {
        openRenderer(file).use { it.pageCount }
    } catch (e: Exception) {
        0
    }

    /**
     * One page a bitmap, each page the bitmap's own size.
     */
    fun createPdfFromBitmaps(bitmaps: List<Bitmap>, file: File) {
        val pdf = PdfDocument()
        try {
            bitmaps.forEachIndexed { index, bitmap ->
                val page = pdf.startPage(PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, index + 1).create())
                page.canvas.drawBitmap(bitmap, 0f, 0f, null)
                pdf.finishPage(page)
            }
            file.outputStream().use { pdf.writeTo(it) }
        } finally {
            pdf.close()
        }
    }

    /**
     * Renders the first maxPages pages at twice their point size (enough for OCR) on white. An
     * unreadable file gives an empty list.
     */
    fun renderPdfPagesToBitmaps(file: File, maxPages: Int): List<Bitmap> = try {
        openRenderer(file).use { renderer ->
            (0 until minOf(renderer.pageCount, maxPages)).map { index ->
                renderer.openPage(index).use { page ->
                    Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888).also {
                        it.eraseColor(Color.WHITE)
                        page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }
                }
            }
        }
    } catch (e: Exception) {
        emptyList()
    }

    private fun openRenderer(file: File) =
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
}
