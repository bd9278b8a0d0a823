// Stand-in for android.graphics.pdf.PdfDocument's native part under Robolectric, which has no shadow
// for it: a Robolectric shadow (named in src/test/resources/robolectric.properties, test class path
// only) that gives each page a Canvas over a page-sized Bitmap, so whatever is drawn on the page is
// kept as pixels, and on writeTo hands the pages on to Apache PDFBox, one lossless image filling
// each page. The rest of PdfDocument (its checks, getPages) is the real code. Pixels exist only under
// @GraphicsMode(NATIVE).
package com.galvilor.stubs.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.awt.image.BufferedImage
import java.io.OutputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject
    private lateinit var realDocument: PdfDocument

    private class PageContent(val width: Int, val height: Int, val pixels: Bitmap)

    private var currentPage: PageContent? = null
    private val finished = mutableListOf<PageContent>()

    /** Any non-zero handle: the real code takes 0 for "closed". */
    @Implementation
    protected fun nativeCreateDocument(): Long = 1L

    @Implementation
    protected fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        check(ReflectionHelpers.getField<Long>(realDocument, "mNativeDocument") != 0L) { "document is closed!" }
        check(ReflectionHelpers.getField<Any?>(realDocument, "mCurrentPage") == null) { "Current page not finished!" }
        val content = PageContent(
            pageInfo.pageWidth, pageInfo.pageHeight,
            Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888),
        )
        val area = pageInfo.contentRect
        val canvas = Canvas(content.pixels).apply {
            clipRect(area)
            translate(area.left.toFloat(), area.top.toFloat())
        }
        currentPage = content
        val page = ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, pageInfo),
        )
        ReflectionHelpers.setField(realDocument, "mCurrentPage", page)
        return page
    }

    @Implementation
    protected fun nativeFinishPage(document: Long) {
        finished += checkNotNull(currentPage)
        currentPage = null
    }

    @Implementation
    protected fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        PDDocument().use { pdf ->
            finished.forEach { content ->
                val page = PDPage(PDRectangle(content.width.toFloat(), content.height.toFloat()))
                pdf.addPage(page)
                val w = content.pixels.width
                val h = content.pixels.height
                val argb = IntArray(w * h).also { content.pixels.getPixels(it, 0, w, 0, 0, w, h) }
                val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, w, h, argb, 0, w) }
                PDPageContentStream(pdf, page).use {
                    it.drawImage(LosslessFactory.createFromImage(pdf, image), 0f, 0f, content.width.toFloat(), content.height.toFloat())
                }
            }
            pdf.save(out)
        }
    }

    @Implementation
    protected fun nativeClose(document: Long) {
        finished.clear()
        currentPage = null
    }
}
