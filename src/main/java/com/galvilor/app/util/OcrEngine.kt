/*
 * Extracts text from images, PDFs and plain-text files, running ML Kit's Latin text recognizer on
 * image data. extractTextFromFile picks a path by MIME type. Images are decoded to one bitmap,
 * PDFs are rendered by PdfUtils into page bitmaps, and both go through extractTextFromBitmap. Text
 * types are read directly. Missing files, undecodable images, unknown types, recognition errors
 * and caught exceptions all yield an empty string instead of an error. One recognizer client,
 * created on first use, is shared by all calls.
 */
package com.galvilor.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * OCR engine using Google ML Kit's Latin-script text recognition.
 */
@Singleton
class OcrEngine @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Created on the first recognition, so constructing this singleton builds no ML Kit client.
     */
    private val recognizer by lazy {
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    }

    /**
     * Extract text from a bitmap. Returns the full text or empty string on failure.
     */
    suspend fun extractTextFromBitmap(bitmap: Bitmap): String =
        withContext(Dispatchers.Default) {
            // Bridges ML Kit's callback-based Task to a suspend result; each branch resumes once
            // with text or "".
            suspendCancellableCoroutine { continuation ->
                try {
                    // Rotation 0 treats the bitmap as already upright.
                    val image = InputImage.fromBitmap(bitmap, 0)
                    recognizer.process(image)
                        .addOnSuccessListener { visionText ->
                            continuation.resume(visionText.text)
                        }
                        .addOnFailureListener {
                            continuation.resume("")
                        }
                } catch (e: Exception) {
                    continuation.resume("")
                }
            }
        }

    /**
     * Extract text from a file (handles images, PDFs and text files).
     */
    suspend fun extractTextFromFile(file: File, mimeType: String): String =
        withContext(Dispatchers.IO) {
            if (!file.exists()) return@withContext ""

            try {
                when {
                    mimeType.startsWith("image/") -> {
                        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                            ?: return@withContext ""
                        extractTextFromBitmap(bitmap)
                    }
                    mimeType.contains("pdf") -> {
                        // Render up to the first 3 PDF pages to bitmaps, then OCR each
                        val bitmaps = PdfUtils.renderPdfPagesToBitmaps(file, maxPages = 3)
                        val sb = StringBuilder()
                        for (bmp in bitmaps) {
                            val text = extractTextFromBitmap(bmp)
                            // Blank page results are dropped, so pages with text, none, text give
                            // two lines, one per non-blank page.
                            if (text.isNotBlank()) sb.appendLine(text)
                        }
                        sb.toString()
                    }
                    // Any type containing "text", such as "text/plain", is read whole as UTF-8.
                    mimeType.contains("text") -> file.readText()
                    else -> ""
                }
            } catch (e: Exception) {
                ""
            }
        }
}
