/*
 * Drives the settings screen through MainActivity, one scenario per test. Each test opens the
 * screen from the bottom bar, acts on rows by their visible text, and checks the effect in one of
 * several places: the preferences store, the window, the latest toast, or an activity the screen
 * started. The helpers share `app`, the current scenario; openSettings and relaunches reassign it,
 * and answer, isLight and the flag checks read the activity through it. settle calls waitForIdle
 * inside each poll of the wait, so main-looper work has run before a condition is checked again.
 */
package com.galvilor.app.ui.screens.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.WindowManager
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.galvilor.app.AppTest
import com.galvilor.app.MainActivity
import com.galvilor.app.StubUpdateServer
import com.galvilor.app.data.local.preferences.dataStore
import com.galvilor.app.util.UpdateChecker
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

class SettingsTest : AppTest() {
    /**
     * Reassigned whenever a test launches the app again; helpers always act on the latest
     * scenario.
     */
    private lateinit var app: ActivityScenario<MainActivity>

    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    /**
     * Scrolls the row into view first, since many settings rows sit below the first screenful.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()
    /**
     * Presses one on-screen key per character: "1234" is four clicks on "1", "2", "3" and "4".
     */
    private fun keys(keys: String) = keys.forEach { click("$it") }
    /** Waits with the main looper running: the preferences' writes finish on it. */
    private fun settle(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }
    /**
     * With present = false the wait ends only once no node shows the text, which is how a dialog's
     * closing is checked.
     */
    private fun see(text: String, present: Boolean = true) = settle { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present }
    private fun toast(text: String) = settle { ShadowToast.getTextOfLatestToast() == text }
    /**
     * Reads the current preferences snapshot off the main thread through io.
     */
    private fun stored() = io { prefs.userPreferencesFlow.first() }

    /** The preferences' store outlives a test; each test starts from the defaults, in touch mode as on a phone. */
    @Before
    fun freshPreferences() {
        io { context.dataStore.edit { it.clear() } }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
    }

    /** Job 8: the bottom bar opens the settings screen. */
    private fun openSettings() {
        app = launch()
        click("Ajustes")
        see("Configurações")
    }

    /** The picker or document activity the screen started answers with [uri]. */
    private fun answer(uri: Uri) = app.onActivity {
        val started = shadowOf(it).nextStartedActivityForResult.intent
        shadowOf(it).receiveResult(started, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * Draws the decor view into a bitmap and samples one pixel near the left edge at mid-height. A
     * red channel above 128 counts as light: a white background gives 255 and true, a black one
     * gives 0 and false.
     */
    private fun isLight(): Boolean {
        var red = 0
        app.onActivity {
            val root = it.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            red = android.graphics.Color.red(bitmap.getPixel(2, root.height / 2))
        }
        return red > 128
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun themeChangesAtOnceAndStaysAfterRestart() {
        openSettings()
        tap("Claro")
        // The theme passes through the preferences store first, so the test waits for the drawn
        // colour instead of checking once.
        settle { isLight() }
        // Closing and relaunching shows the choice was persisted: the new activity is light
        // without any further tap.
        app.close()
        openSettings()
        assertTrue(isLight())
        tap("Escuro (OLED)")
        settle { !isLight() }
    }

    /** A text field in a dialog never idles in windows wider than 320dp (robolectric/robolectric#8460). */
    @Test
    @Config(qualifiers = "w320dp-h891dp")
    fun profileNameAndPhotoReachHome() {
        val photo = File(context.cacheDir, "foto.png")
        // A 4x4 PNG stands in for the gallery pick; its byte length is compared with the stored
        // copy later.
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        openSettings()
        tap("Aluno")
        click("Escolher Foto")
        answer(Uri.fromFile(photo))
        toast("Foto de perfil salva com sucesso!")
        compose.onNodeWithText("Seu nome").performTextReplacement("Maria")
        click("Salvar")
        toast("Nome atualizado!")
        // profileImageUri is read as a file path; the file there must have the same length as the
        // picked photo.
        assertEquals(photo.length(), File(stored().profileImageUri).length())
        click("Início")
        see("Olá, Maria!")
    }

    @Test
    fun appLockWithPinAndPattern() {
        openSettings()
        tap("Definir PIN")
        // Setting a PIN locks the app at once, so the next keys go to the lock screen: 9999 is
        // refused and 1234 unlocks.
        keys("1234")
        see("App bloqueado")
        keys("9999")
        see("PIN incorreto. Tente novamente.")
        keys("1234")
        tap("Definir Padrão")
        // The pattern is entered through the same numbered keys, here the dot sequence 1236, then
        // confirmed.
        keys("1236")
        click("Confirmar")
        toast("Padrão de desbloqueio salvo!")
        tap("PIN")
        // assertIsSelected throws until the chip is selected; runCatching turns that into a
        // Boolean that settle can retry.
        settle { runCatching { compose.onNodeWithText("PIN").assertIsSelected() }.isSuccess }
        // The lock is switched off and on again, each time waiting for the stored flag, so the
        // relaunch below meets a live lock.
        tap("Bloqueio do App")
        settle { !stored().isAppLockEnabled }
        compose.onNodeWithText("Bloqueio do App").assertIsOff()
        tap("Bloqueio do App")
        settle { stored().isAppLockEnabled }
        app.close()
        // On the relaunch the lock screen asks for the pattern: 1234 is refused, 1236 opens the
        // app to its bottom bar.
        app = launch()
        see("Desenhe seu padrão")
        keys("1234")
        click("Confirmar")
        see("Padrão incorreto. Tente novamente.")
        keys("1236")
        click("Confirmar")
        see("Ajustes")
    }

    @Test
    fun privacyModeSetsFlagSecure() {
        openSettings()
        fun secure(): Boolean {
            var flags = 0
            app.onActivity { flags = it.window.attributes.flags }
            // In Kotlin the infix `and` binds tighter than `!=`, so this tests (flags and
            // FLAG_SECURE) != 0.
            return flags and WindowManager.LayoutParams.FLAG_SECURE != 0
        }
        tap("Modo Privado")
        settle { secure() }
        tap("Modo Privado")
        settle { !secure() }
    }

    @Test
    fun backupExportsAndImportsDocuments() {
        // A single file in filesDir/documents is the whole content that the backup must carry.
        val doc = File(context.filesDir, "documents").apply { mkdirs() }.resolve("aula.txt").apply { writeText("derivadas") }
        val file = File(context.cacheDir, "backup.zip")
        val zip = Uri.parse("content://documentos/backup.zip")
        // Both the output and the input stream of the content Uri go to the same cache file, so
        // the import reads exactly what the export wrote.
        shadowOf(context.contentResolver).registerOutputStreamSupplier(zip) { file.outputStream() }
        shadowOf(context.contentResolver).registerInputStreamSupplier(zip) { file.inputStream() }
        openSettings()
        tap("Exportar ZIP")
        answer(zip)
        toast("Backup exportado com sucesso! \uD83D\uDCBE")
        // The document is deleted between export and import; its text coming back proves the
        // restore.
        doc.delete()
        tap("Importar")
        answer(zip)
        // The count comes from the archive: one document gives "1 documentos restaurados".
        toast("1 documentos restaurados com sucesso!")
        assertEquals("derivadas", doc.readText())
    }

    @Test
    fun updateIntervalAndManualCheckAgainstStubServer() {
        // ServerSocket(0) takes a free port and closes it at once, so nothing listens there; the
        // first manual check gets the failure toast.
        System.setProperty(UpdateChecker.ENDPOINT_PROPERTY, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/update.json")
        openSettings()
        tap("Manual")
        settle { runCatching { compose.onNodeWithText("Manual").assertIsSelected() }.isSuccess }
        tap("Verificar Atualizações Agora")
        toast("Não foi possível verificar atualizações no momento.")
        // Going by the messages asserted, versionCode 2 counts as newer than the installed build
        // and versionCode 1 does not; the up-to-date toast names the installed version, v2.5.0.
        StubUpdateServer("""{"versionCode": 2, "version": "2.6.0", "downloadUrl": "/download"}""").use {
            tap("Verificar Atualizações Agora")
            see("Nova versão disponível: 2.6.0")
            click("Depois")
            see("Nova versão disponível: 2.6.0", present = false)
        }
        StubUpdateServer("""{"versionCode": 1, "version": "1.0", "downloadUrl": "/download"}""").use {
            tap("Verificar Atualizações Agora")
            toast("Você já está na versão mais recente (v2.5.0)! \u2728")
        }
    }

    @Test
    fun infoDialogsShareAndBackupConsent() {
        openSettings()
        // Each entry gives the row to tap, a text that proves its dialog opened, and the button
        // that closes it.
        listOf(
            Triple("Política de Privacidade (LGPD)", "Privacidade e Termos", "Entendi"),
            Triple("Termos de Uso", "Termos e Condições", "Fechar"),
            Triple("Novidades da Versão", "Informações da Versão / Changelog", "Entendi"),
            Triple("Sobre o Criador", "Criador do LembDocs", "Fechar"),
            Triple("Permissões do App", "Câmera (Scanner de Documentos)", "Fechar"),
        ).forEach { (row, shown, close) ->
            tap(row)
            see(shown)
            click(close)
            see(shown, present = false)
        }
        tap("Compartilhar App")
        app.onActivity {
            // Sharing starts a chooser whose wrapped Intent is ACTION_SEND; nextStartedActivity
            // takes it off the shadow's queue.
            val chooser = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        }
        // Authorising takes a confirmation click; the status line and the stored flag must both
        // change.
        tap("Autorizar backup no Google Drive")
        click("Autorizar")
        see("Google Drive: autorizado")
        assertTrue(stored().isDriveBackupAuthorized)
    }
}
