// Stand-in for android.graphics.pdf.PdfRenderer.Page under Robolectric, which has no shadow for it:
// a Robolectric shadow (named in src/test/resources/robolectric.properties, test class path only)
// that hands the page size and rendering on to Apache PDFBox, through the document its
// ShadowPdfRenderer opened. render() draws the page over the Bitmap's pixels, which exist only
// under @GraphicsMode(NATIVE).
package com.galvilor.stubs.pdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import java.awt.AlphaComposite
import java.awt.Color
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private lateinit var owner: ShadowPdfRenderer
    private var index = 0
    private var width = 0
    private var height = 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        owner = Shadow.extract(renderer)
        this.index = index
        // Size in points (1/72 inch), as on a device.
        val box = checkNotNull(owner.document) { "Already closed" }.getPage(index).cropBox
        val rotated = owner.document!!.getPage(index).rotation % 180 != 0
        width = (if (rotated) box.height else box.width).toInt()
        height = (if (rotated) box.width else box.height).toInt()
    }

    @Implementation
    protected fun getIndex(): Int = index

    @Implementation
    protected fun getWidth(): Int = width

    @Implementation
    protected fun getHeight(): Int = height

    /**
     * Without a transform the page is stretched over the clip (or the whole bitmap); with one, the
     * transform maps page points to bitmap pixels. The page is drawn over what the bitmap holds.
     */
    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        val w = destination.width
        val h = destination.height
        val layer = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        layer.createGraphics().apply {
            background = Color(0, 0, 0, 0)
            val clip = destClip ?: Rect(0, 0, w, h)
            clip(java.awt.Rectangle(clip.left, clip.top, clip.width(), clip.height()))
            if (transform != null) {
                val v = FloatArray(9).also { transform.getValues(it) }
                transform(AffineTransform(
                    v[Matrix.MSCALE_X].toDouble(), v[Matrix.MSKEW_Y].toDouble(),
                    v[Matrix.MSKEW_X].toDouble(), v[Matrix.MSCALE_Y].toDouble(),
                    v[Matrix.MTRANS_X].toDouble(), v[Matrix.MTRANS_Y].toDouble(),
                ))
            } else {
                translate(clip.left, clip.top)
                scale(clip.width().toDouble() / width, clip.height().toDouble() / height)
            }
            owner.renderer.renderPageToGraphics(index, this, 1f)
            dispose()
        }
        val pixels = IntArray(w * h)
        destination.getPixels(pixels, 0, w, 0, 0, w, h)
        val target = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        target.setRGB(0, 0, w, h, pixels, 0, w)
        target.createGraphics().apply {
            composite = AlphaComposite.SrcOver
            drawImage(layer, 0, 0, null)
            dispose()
        }
        target.getRGB(0, 0, w, h, pixels, 0, w)
        destination.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    @Implementation
    protected fun close() {
    }
}
