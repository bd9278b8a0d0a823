// Stand-in for ML Kit's text recognition (play-services-mlkit-text-recognition-common), which runs
// only on a device: compiled onto the test class path, where Surefire leaves the real ML Kit
// artifacts out (pom.xml). Only what OcrEngine calls is here. It hands the real work to Tesseract
// (Debian's tesseract-ocr and tesseract-ocr-eng) through tess4j, a test dependency; JNA finds
// Debian's libtesseract.so.5 in the machine's library directories. As with ML Kit, recognition runs
// off the main thread and the task's listeners are called on the main thread.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import java.awt.image.BufferedImage
import java.io.File
import kotlin.concurrent.thread
import net.sourceforge.tess4j.Tesseract
import net.sourceforge.tess4j.util.ImageIOHelper

interface TextRecognizerOptionsInterface

class Text(val text: String)

interface TextRecognizer {
    fun process(image: InputImage): Task<Text>
}

object TextRecognition {
    /** tesseract-ocr-eng installs eng.traineddata under /usr/share/tesseract-ocr/<version>/tessdata. */
    private val tessdata by lazy {
        File("/usr/share/tesseract-ocr").walk().first { it.name == "eng.traineddata" }.parent
    }

    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = object : TextRecognizer {
        override fun process(image: InputImage): Task<Text> = TaskCompletionSource<Text>().also { result ->
            thread(isDaemon = true, name = "text-recognition") {
                try {
                    result.setResult(Text(recognize(image.bitmap)))
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
        }.task
    }

    /** The bitmap's pixels (real ones only under @GraphicsMode(NATIVE)) as 8-bit grey. */
    private fun recognize(bitmap: Bitmap): String {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val grey = BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY).apply { setRGB(0, 0, w, h, pixels, 0, w) }
        val tesseract = Tesseract().apply { setDatapath(tessdata); setLanguage("eng") }
        return tesseract.doOCR(w, h, ImageIOHelper.convertImageData(grey), 8, null, null).trim()
    }
}
