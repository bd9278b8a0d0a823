/*
 * Tests the home-screen widget, placed through the shadow AppWidgetManager. Each call to place
 * creates a new widget instance and returns its view. The class line is filled off the main
 * thread, so assertClasses polls it with the looper idled. The click test pops each started
 * activity in turn to check its target and action.
 */
package com.galvilor.app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galvilor.app.AppTest
import com.galvilor.app.MainActivity
import com.galvilor.app.R
import com.galvilor.app.data.local.GalviLorDatabase
import com.galvilor.app.data.local.entity.ClassScheduleEntity
import com.galvilor.app.data.local.entity.SubjectEntity
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The home-screen widget, placed through Robolectric's AppWidgetManager. */
class LembDocsAppWidgetTest : AppTest() {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Creates a fresh widget from the widget_lembdocs layout and returns its view, so a later call
     * shows data inserted after an earlier one.
     */
    private fun place(): View =
        widgets.getViewFor(widgets.createWidget(LembDocsAppWidget::class.java, R.layout.widget_lembdocs))

    /** The class line is filled on a background coroutine: waits (5 s at most) until it reads [text]. */
    private fun assertClasses(view: View, text: String) {
        val line = { view.findViewById<TextView>(R.id.widget_schedule_classes)!!.text.toString() }
        val end = System.currentTimeMillis() + 5_000
        // Idles the main looper and sleeps 20 ms between reads, so the background result can be
        // posted to the view.
        while (line() != text && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(text, line())
    }

    @Test
    fun showsTodaysClassesFromTheDatabase() {
        // Before any insert there is no class for today, so the empty-day message shows.
        assertClasses(place(), "Nenhuma aula agendada para hoje")

        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val db = GalviLorDatabase.getInstance(app)
        runBlocking {
            val id = db.subjectDao().insertSubject(SubjectEntity(name = "Cálculo"))
            db.classScheduleDao().insertSchedule(ClassScheduleEntity(subjectId = id, dayOfWeek = today, startTime = "08:00", endTime = "10:00", room = "B12"))
            // today % 7 + 1 is tomorrow, wrapping Saturday (7) to Sunday (1); this class must not
            // be listed.
            db.classScheduleDao().insertSchedule(ClassScheduleEntity(subjectId = id, dayOfWeek = today % 7 + 1, startTime = "07:00", endTime = "09:00"))
        }
        // Only today's class shows, in the form start time, subject, then room in parentheses.
        assertClasses(place(), "08:00 Cálculo (B12)")
    }

    @Test
    fun eachAreaOpensMainActivityWithItsAction() {
        val view = place()
        val expected = mapOf(
            R.id.widget_btn_pomodoro to "ACTION_OPEN_POMODORO",
            R.id.widget_btn_note to "ACTION_OPEN_NEW_NOTE",
            R.id.widget_btn_college to "ACTION_OPEN_COLLEGE",
            R.id.widget_schedule_section to "ACTION_OPEN_COLLEGE",
            R.id.widget_btn_files to "ACTION_OPEN_FILES",
            R.id.widget_root to null // no action: MainActivity opens on its start screen
        )
        // Each click must start MainActivity with that area's action; the resource entry name is
        // the failure message, naming the view that failed.
        for ((id, action) in expected) {
            view.findViewById<View>(id)!!.performClick()
            // nextStartedActivity removes the intent it returns, so each loop pass sees only its
            // own click.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, started.component?.className)
            assertEquals(app.resources.getResourceEntryName(id), action, started.action)
        }
    }
}
