/*
 * Drives the pomodoro screen: timer controls and presets, a finished focus phase with its saved
 * session and alarm, ambient sound and the desk-clock mode. Time moves by idling Robolectric's
 * main looper, so a countdown of a minute runs without real waiting. see waits up to 10 seconds
 * for a text or description to appear or vanish. The @Before hook makes every MediaPlayer report a
 * 600000 ms track with no preparation delay, so sound steps find something to play.
 */
package com.galvilor.app.ui.screens.pomodoro

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.galvilor.app.AppTest
import com.galvilor.app.data.local.entity.PomodoroSessionEntity
import com.galvilor.app.data.local.entity.SubjectEntity
import com.galvilor.app.domain.model.PomodoroSession
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** Tall, at the default width: wider windows hang Robolectric on dialogs with text fields. */
@Config(qualifiers = "h1600dp")
class PomodoroTest : AppTest() {
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun clickIcon(description: String) = compose.onNodeWithContentDescription(description).performClick()
    private fun type(field: String, text: String) = compose.onNodeWithText(field).performTextReplacement(text)
    /**
     * Counts matches by text plus by content description and compares presence with present, so
     * one helper waits for both appearing and vanishing.
     */
    private fun see(text: String, present: Boolean = true) = compose.waitUntil(10_000) {
        idleMain()
        (compose.onAllNodesWithText(text).fetchSemanticsNodes().size +
            compose.onAllNodesWithContentDescription(text).fetchSemanticsNodes().size > 0) == present
    }
    private fun seconds(n: Long) {
        // Adds 100 ms past the whole seconds so a tick at the boundary has run; seconds(3) idles
        // 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n * 1000 + 100))
        compose.waitForIdle()
    }
    private fun openPomodoro() = launch().also {
        compose.onNode(hasText("Pomodoro") and hasClickAction()).performClick()
        see("Presets de foco")
    }

    /** Robolectric's players play any track, the app's raw files and a picked phone file alike. */
    @Before
    fun playableMedia() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }

    @Test
    fun timerStartPauseResetTypesPresetsCustomDurationsAndSubject() {
        io { db.subjectDao().insertSubject(SubjectEntity(name = "Cálculo")) }
        openPomodoro()
        click("Iniciar")
        seconds(3)
        // Three seconds from 25:00 give 24:57; paused, two more seconds must leave 24:57.
        see("24:57")
        click("Pausar")
        seconds(2)
        see("24:57")
        click("Reiniciar")
        see("25:00")
        click("Pausa Curta")
        see("05:00")
        click("Pausa Longa")
        see("15:00")
        click("45 min")
        see("45:00")
        click("Personalizar tempos")
        // The expected displays show the entries bounded: focus 0 shows as 01:00 and short break
        // 90 as 60:00.
        type("Foco (min)", "0")
        type("Pausa curta (min)", "90")
        click("Salvar")
        see("01:00")
        click("Pausa Curta")
        see("60:00")
        click("Vincular disciplina")
        click("Cálculo")
        // Once a subject is linked the "Vincular disciplina" label is expected to be gone.
        see("Vincular disciplina", present = false)
    }

    @Test
    fun finishedFocusSavesSessionSoundsAlarmAndMovesToNextPhase() {
        // Two 25-minute sessions start today's count at 2.
        io { repeat(2) { db.pomodoroDao().insertSession(PomodoroSessionEntity.fromDomain(PomodoroSession(durationMinutes = 25))) } }
        openPomodoro()
        see("Sessões de hoje: 2 de foco")
        click("Personalizar tempos")
        type("Foco (min)", "1")
        click("Salvar")
        click("Iniciar")
        // 61 seconds run out the one-minute focus; the session is saved (count 3) and the alarm is
        // shown.
        seconds(61)
        see("Tempo esgotado!")
        see("Sessões de hoje: 3 de foco")
        click("Parar alarme")
        // After the alarm stops the timer moves to the short break (05:00); after the fourth focus
        // it moves to the long break (15:00).
        see("05:00")
        click("Foco")
        click("Iniciar")
        seconds(61)
        see("Sessões de hoje: 4 de foco")
        click("Parar alarme")
        see("15:00")
        // Two history rows for the one-minute sessions; the seeded 25-minute ones read
        // differently.
        compose.onAllNodesWithText("Foco • 1 min").fetchSemanticsNodes().let { assertEquals(2, it.size) }
        compose.onNode(hasText("Início") and hasClickAction()).performClick()
        // Home's focus total is 25 + 25 + 1 + 1 = 52 minutes.
        see("Foco hoje: 52 min")
    }

    @Test
    fun ambientSoundChoosePlayPauseAndPhoneAudio() {
        val scenario = openPomodoro()
        click("Escolher")
        click("02. Rainy Tokyo")
        see("Pausar som")
        clickIcon("Pausar som")
        see("Tocar som")
        click("Escolher")
        // Scrolled into view first, as the entry may sit below the visible part of the list.
        compose.onNodeWithText("Música do Celular").performScrollTo().performClick()
        scenario.onActivity {
            val request = shadowOf(it).nextStartedActivityForResult
            // The picker must use ACTION_GET_CONTENT; the returned Uri's file name, estudo.mp3, is
            // then shown.
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/Music/estudo.mp3")))
        }
        see("estudo.mp3")
        see("Pausar som")
    }

    @Test
    fun deskClockFullscreenControlsThemesAndLeaving() {
        val scenario = openPomodoro()
        click("Relógio de Mesa")
        see("Foco • 25:00")
        // Desk-clock mode requests sensor landscape; leaving restores UNSPECIFIED, checked at the
        // end.
        scenario.onActivity { assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, it.requestedOrientation) }
        clickIcon("Play/Pause")
        seconds(2)
        see("Foco • 24:58")
        clickIcon("Reset")
        // Tapping the time hides the controls, so "Temas" is gone; a second tap brings them back.
        click("Foco • 25:00")
        see("Temas", present = false)
        click("Foco • 25:00")
        clickIcon("Temas")
        click("Neon 7-Segmentos")
        // Choosing a theme closes the list; when reopened, the chosen theme carries the "Selected"
        // description.
        see("Neon 7-Segmentos", present = false)
        clickIcon("Temas")
        compose.onNode(hasText("Neon 7-Segmentos") and hasContentDescription("Selected")).performClick()
        clickIcon("Sair do relógio")
        see("Foco • 25:00", present = false)
        scenario.onActivity { assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, it.requestedOrientation) }
    }
}
