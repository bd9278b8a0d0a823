// Stand-in for android.graphics.pdf.PdfRenderer under Robolectric, which has no shadow for it: a
// Robolectric shadow (named in src/test/resources/robolectric.properties, compiled onto the test
// class path only) that hands the real work, reading the PDF and its page count, on to Apache PDFBox.
// Pages are ShadowPdfRendererPage. Bitmaps hold pixels only under @GraphicsMode(NATIVE).
package com.galvilor.stubs.pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.nio.channels.Channels
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var realRenderer: PdfRenderer

    private var input: ParcelFileDescriptor? = null
    internal var document: PDDocument? = null
        private set
    internal val renderer: PDFRenderer by lazy { PDFRenderer(checkNotNull(document) { "Already closed" }) }

    /**
     * Reads the whole file behind the descriptor. A file that is not a PDF throws IOException and
     * the descriptor is closed, as on a device; otherwise close() closes it.
     */
    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        try {
            val channel = FileInputStream(input.fileDescriptor).channel.position(0)
            document = Loader.loadPDF(Channels.newInputStream(channel).readBytes())
        } catch (e: Exception) {
            close()
            throw e
        }
    }

    @Implementation
    protected fun getPageCount(): Int = checkNotNull(document) { "Already closed" }.numberOfPages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        require(index in 0 until getPageCount()) { "Invalid page index" }
        return ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, realRenderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index),
        )
    }

    @Implementation
    protected fun close() {
        document?.close()
        document = null
        input?.close()
        input = null
    }
}
