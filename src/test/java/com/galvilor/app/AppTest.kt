package com.galvilor.app

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.FileProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.galvilor.app.data.local.GalviLorDatabase
import com.galvilor.app.data.local.preferences.UserPreferencesRepository
import kotlinx.coroutines.runBlocking
import androidx.datastore.preferences.core.edit
import com.galvilor.app.data.local.preferences.dataStore
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Base of the tests that drive the real app: the manifest's Application (Hilt), Room and the
 * stored preferences, with MainActivity started by launch().
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()

    val context: Context get() = ApplicationProvider.getApplicationContext()
    val prefs by lazy { UserPreferencesRepository(context) }
    val db get() = GalviLorDatabase.getInstance(context)

    private var scenario: ActivityScenario<MainActivity>? = null

    /** The preferences' DataStore outlives a test's Application: each test starts from defaults. */
    @Before
    fun clearPreferences() {
        io { context.dataStore.edit { it.clear() } }
        // FileProvider keeps its roots statically, and each test has other app folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // So does the database singleton: each test opens its own in its own app folders.
        GalviLorDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** Starts MainActivity; the onboarding counts as seen unless said otherwise. */
    fun launch(intent: Intent = Intent(context, MainActivity::class.java), seenOnboarding: Boolean = true): ActivityScenario<MainActivity> {
        runBlocking { prefs.setHasSeenPermissionsOnboarding(seenOnboarding) }
        return ActivityScenario.launch<MainActivity>(intent).also { scenario = it; compose.waitForIdle() }
    }

    @After
    fun closeActivity() {
        scenario?.close()
    }

    fun <T> io(block: suspend () -> T): T = runBlocking { block() }

    /** Waits (the app works on background threads) until the condition holds. */
    fun until(condition: suspend () -> Boolean) = compose.waitUntil(5_000) { idleMain(); io { condition() } }

    fun waitFor(text: String) = compose.waitUntil(5_000) { idleMain(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Runs what background work posted back to the main thread (Robolectric's looper is paused). */
    fun idleMain() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A word in large black letters on white, for OCR (pixels only under @GraphicsMode(NATIVE)). */
    fun wordBitmap(word: String): Bitmap = Bitmap.createBitmap(640, 200, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        Canvas(this).drawText(word, 40f, 130f, Paint().apply { textSize = 96f })
    }

}
