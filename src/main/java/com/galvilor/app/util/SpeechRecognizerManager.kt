/*
 * Holds the application context, which Hilt injects; the class declares no other members.
 */
package com.galvilor.app.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SpeechRecognizerManager @Inject constructor(
    @ApplicationContext private val context: Context
)
