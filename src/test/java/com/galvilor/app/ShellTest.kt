/*
 * Drives MainActivity end to end under Robolectric with native graphics. It covers the stored
 * theme, onboarding, the PIN lock, the privacy flag, shared-file import, launcher shortcuts and
 * the update dialog. Each test seeds preferences or files, launches with a chosen intent and taps
 * Compose nodes by their visible text. The app finishes its work on background threads, so each
 * test then polls storage or system-service shadows through until or waitFor. The update tests
 * keep a StubUpdateServer open for their whole body, so UpdateChecker reaches a local process and
 * the endpoint property is cleared afterwards.
 */
package com.galvilor.app

import android.Manifest
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.WindowManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import com.galvilor.app.data.local.preferences.ThemeMode
import com.galvilor.app.ui.screens.college.waitGone
import java.io.File
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.xmlpull.v1.XmlPullParser

/** The shell's jobs, through MainActivity. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellTest : AppTest() {
    /**
     * Reads the stored flag straight from the preferences flow, so a test can wait for the write
     * that Pular or Concluir triggers.
     */
    private fun seen() = io { prefs.userPreferencesFlow.first().hasSeenPermissionsOnboarding }

    @Test
    fun startsInStoredThemeAndOnboardingIsSkippedForGood() {
        // The theme is stored before launch, so the first frames are already drawn with it.
        io { prefs.setThemeMode(ThemeMode.LIGHT) }
        val scenario = launch(seenOnboarding = false)
        compose.onNodeWithText("Pular").performClick()
        until { seen() }
        waitGone("Pular")
        scenario.onActivity {
            val root = it.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { b -> root.draw(Canvas(b)) }
            // Draws the whole decor view into a bitmap and reads one pixel 3 px in from the right
            // edge, halfway down. That pixel must equal this fixed ARGB value.
            assertEquals(0xFFF8F7FC.toInt(), bitmap.getPixel(root.width - 3, root.height / 2))
        }
    }

    @Test
    fun onboardingFinishesAfterItsPages() {
        shadowOf(context as android.app.Application).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        launch(seenOnboarding = false)
        // Permitir is tapped twice, once for each page that shows it, before Concluir appears. The
        // permissions were granted above, so no system dialog interrupts.
        compose.onNodeWithText("Permitir").performClick()
        compose.onNodeWithText("Permitir").performClick()
        compose.onNodeWithText("Concluir").performClick()
        until { seen() }
        waitGone("Concluir")
    }

    @Test
    fun appLockRefusesWrongPinOpensShortcutScreenOnRightOneAndLocksAgainOnStop() {
        io { prefs.setPin("1234") }
        // The shortcut action is sent while the PIN is set. The test expects the lock screen to
        // hold the action and open its screen only after the right PIN.
        val scenario = launch(Intent(context, MainActivity::class.java).setAction("ACTION_OPEN_POMODORO"))
        "1111".forEach { compose.onNodeWithText("$it").performClick() }
        waitFor("PIN incorreto. Tente novamente.")
        "1234".forEach { compose.onNodeWithText("$it").performClick() }
        waitFor("Presets de foco")
        // Dropping to CREATED passes through onStop, and coming back to RESUMED must show the lock
        // screen again.
        scenario.moveToState(Lifecycle.State.CREATED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor("App bloqueado")
    }

    @Test
    fun privacyModeSetsAndClearsFlagSecure() {
        io { prefs.setPrivacyModeEnabled(true) }
        val scenario = launch()
        scenario.onActivity { assertTrue(it.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) }
        io { prefs.setPrivacyModeEnabled(false) }
        // The preference is turned off while the activity runs, so the flag must clear without a
        // relaunch. Each poll reads the window flags on the main thread through onActivity.
        compose.waitUntil(5_000) {
            var flags = 0
            scenario.onActivity { flags = it.window.attributes.flags }
            flags and WindowManager.LayoutParams.FLAG_SECURE == 0
        }
    }

    @Test
    fun sharedFilesGoToTheImportInTurnFromAnyScreen() {
        // Three small text files in the cache folder, passed as file URIs.
        val (first, second, third) = listOf("compartilhado", "segundo", "terceiro")
            .map { Uri.fromFile(File(context.cacheDir, "$it.txt").apply { writeText("texto $it") }) }
        val scenario = launch(Intent(context, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, first))
        // Each save must add exactly one document row, so the count climbs 1, 2, 3 across the
        // calls.
        fun save(count: Int) {
            waitFor("Salvar na Base")
            compose.onNodeWithText("Salvar na Base").performClick()
            until { db.documentDao().getDocumentCountFlow().first() == count }
        }
        save(1)
        // Moves to another screen first, so the next share arrives while the import screen is not
        // showing. hasClickAction keeps the click off any non-clickable "Pomodoro" text.
        compose.onNode(hasText("Pomodoro") and hasClickAction()).performClick()
        waitFor("Presets de foco")
        scenario.onActivity {
            // Delivers two streams in one new intent. The test expects them to be imported in
            // turn, which is why save runs twice afterwards.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(second, third)))
        }
        save(2)
        save(3)
    }

    @Test
    fun launcherShortcutsOpenTheirScreens() {
        val activity = context.packageManager.getActivityInfo(ComponentName(context, MainActivity::class.java), PackageManager.GET_META_DATA)
        // The shortcuts XML is the resource the activity's android.app.shortcuts meta-data points
        // to.
        val xml = context.resources.getXml(activity.metaData.getInt("android.app.shortcuts"))
        val android = "http://schemas.android.com/apk/res/android"
        val screens = mapOf("ACTION_OPEN_NEW_NOTE" to "Aulas de hoje", "ACTION_OPEN_FILES" to "Todos os arquivos",
            "ACTION_OPEN_POMODORO" to "Presets de foco", "ACTION_OPEN_COLLEGE" to "Buscar disciplina", "ACTION_OPEN_RECORDER" to "Buscar disciplina")
        // generateSequence stops at END_DOCUMENT because the lambda then returns null. One Intent
        // is built for each intent start tag, from its android-namespace action, targetPackage and
        // targetClass attributes.
        val shortcuts = generateSequence { xml.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
            .filter { it == XmlPullParser.START_TAG && xml.name == "intent" }
            .map { Intent(xml.getAttributeValue(android, "action")).setClassName(xml.getAttributeValue(android, "targetPackage"), xml.getAttributeValue(android, "targetClass")) }
            .toList()
        // The two sets must be equal, so a shortcut missing from the map or an extra one fails
        // here.
        assertEquals(screens.keys, shortcuts.map { it.action }.toSet())
        // use closes each scenario before the next launch. ACTION_OPEN_COLLEGE and
        // ACTION_OPEN_RECORDER both wait for the same text.
        shortcuts.forEach { intent -> launch(intent).use { waitFor(screens.getValue(intent.action!!)) } }
    }

    @Test
    fun updateAtLaunchShowsDialogAndNotificationAndInstallDownloads() {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The downloadUrl "/download" is relative, so UpdateChecker resolves it against the stub
        // endpoint. Because mandatory is true, the dialog must offer no way to put the update off.
        StubUpdateServer("""{"versionCode": 9, "version": "2.0", "downloadUrl": "/download", "mandatory": true}""").use {
            launch(Intent(context, MainActivity::class.java).putExtra("SHOW_UPDATE_DIALOG", true))
            waitFor("Nova versão disponível: 2.0")
            compose.onNodeWithText("Depois").assertDoesNotExist()
            val notifications = context.getSystemService(NotificationManager::class.java)
            // The same check must also post the notification, which is why POST_NOTIFICATIONS was
            // granted.
            until { shadowOf(notifications).allNotifications.isNotEmpty() }
            compose.onNodeWithText("Instalar").performClick()
            compose.onNodeWithText("Nova versão disponível: 2.0").assertDoesNotExist()
            // Instalar must close the dialog and enqueue exactly one DownloadManager request.
            assertEquals(1, shadowOf(context.getSystemService(DownloadManager::class.java)).requestCount)
        }
    }

    @Test
    fun optionalUpdateIsDismissed() {
        // mandatory is absent, so optBoolean falls back to false and the dialog shows Depois.
        StubUpdateServer("""{"versionCode": 9, "version": "2.0", "downloadUrl": "/download"}""").use {
            launch(Intent(context, MainActivity::class.java).putExtra("SHOW_UPDATE_DIALOG", true))
            waitFor("Depois")
            compose.onNodeWithText("Depois").performClick()
            compose.onNodeWithText("Nova versão disponível: 2.0").assertDoesNotExist()
        }
    }
}
