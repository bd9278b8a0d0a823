/*
 * Launches MainActivity with an intent built from system properties and lets the UI settle. It
 * then prints every text and editable text in the unmerged semantics tree and saves a PNG of the
 * window. Because it extends AppTest, preferences start cleared. app.onboarding=true shows the
 * onboarding; any other value skips it.
 */
package com.galvilor.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app (not a test; run it by name, see the README): MainActivity through the manifest's
 * Application, with -Dapp.action=ACTION and -Dapp.extras=KEY=VALUE,KEY=VALUE (numbers become
 * Longs, true/false Booleans). Prints the texts on screen and writes target/app-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        val intent = Intent(context, MainActivity::class.java)
        // A missing or blank app.action leaves the intent without an action.
        System.getProperty("app.action")?.takeIf { it.isNotBlank() }?.let { intent.action = it }
        System.getProperty("app.extras").orEmpty().split(',').filter { '=' in it }.forEach {
            // limit = 2 keeps later '=' signs in the value, so "a=b=c" gives key "a" the value
            // "b=c". Entries with no '=' were already dropped by the filter.
            val (key, value) = it.split('=', limit = 2)
            when {
                // The Long check comes first, so "12" becomes a Long. Only exact "true" or "false"
                // becomes a Boolean, and anything else, such as "1.5", stays a String.
                value.toLongOrNull() != null -> intent.putExtra(key, value.toLong())
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        val scenario = launch(intent, seenOnboarding = System.getProperty("app.onboarding") != "true")
        // Moves the Compose clock two seconds ahead, so timed animations and delays finish before
        // anything is read.
        compose.mainClock.advanceTimeBy(2_000)
        compose.waitForIdle()
        println("== Texts on screen ==")
        compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("[campo] $it") }
        }
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            // coerceAtLeast(1) keeps createBitmap from getting a zero width or height when the
            // view has not been laid out.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/app-screen.png")
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${out.absolutePath}")
        }
    }
}
