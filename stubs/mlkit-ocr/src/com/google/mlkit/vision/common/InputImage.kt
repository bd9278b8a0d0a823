// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), which works only on a device:
// on the test class path in place of the real artifact (see TextRecognition.kt). It only holds the
// bitmap that OcrEngine hands to the recognizer.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(val bitmap: Bitmap) {
    companion object {
        /** The rotation is ignored: OcrEngine passes 0 (an upright bitmap). */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap)
    }
}
