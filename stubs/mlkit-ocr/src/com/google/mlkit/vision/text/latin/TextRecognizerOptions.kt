// Stand-in for ML Kit's Latin-script TextRecognizerOptions (play-services-mlkit-text-recognition),
// on the test class path in place of the real artifact (see TextRecognition.kt): DEFAULT_OPTIONS,
// which OcrEngine passes; recognition always uses Tesseract's English model.
package com.google.mlkit.vision.text.latin

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface

class TextRecognizerOptions private constructor() : TextRecognizerOptionsInterface {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
