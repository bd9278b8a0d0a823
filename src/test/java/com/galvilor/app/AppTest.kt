package com.galvilor.app

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galvilor.app.data.local.GalviLorDatabase
import com.galvilor.app.data.local.preferences.UserPreferencesRepository
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Base of the tests that drive the real app: the manifest's Application (Hilt), Room and the
 * stored preferences, with MainActivity started by launch().
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()

    val context: Context get() = ApplicationProvider.getApplicationContext()
    val prefs by lazy { UserPreferencesRepository(context) }
    val db get() = GalviLorDatabase.getInstance(context)

    /** Starts MainActivity; the onboarding counts as seen unless said otherwise. */
    fun launch(intent: Intent = Intent(context, MainActivity::class.java), seenOnboarding: Boolean = true): ActivityScenario<MainActivity> {
        runBlocking { prefs.setHasSeenPermissionsOnboarding(seenOnboarding) }
        return ActivityScenario.launch<MainActivity>(intent).also { compose.waitForIdle() }
    }

    fun <T> io(block: suspend () -> T): T = runBlocking { block() }
}
