/*
 * Checks ReminderScheduler against the shadowed AlarmManager. Each test schedules through the
 * scheduler, then fires the earliest alarm. It then idles the main looper, so the receiver's
 * notification is posted before it is read. After that come the notification's content and the
 * alarms left scheduled.
 */
package com.galvilor.app.util

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Reminder
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Alarms set by ReminderScheduler, fired through the manifest's ReminderReceiver. */
@RunWith(RobolectricTestRunner::class)
class ReminderSchedulerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A shared shadow that every test and fireNext read and fire alarms through.
     */
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val scheduler = ReminderScheduler(context)

    /**
     * Fires the earliest scheduled alarm, runs the main looper so the receiver finishes, and
     * returns that alarm's trigger time.
     */
    private fun fireNext(): Long {
        val alarm = alarms.peekNextScheduledAlarm()!!
        alarms.fireAlarm(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        return alarm.triggerAtMs
    }

    @Test
    fun reminderFiresNotificationOpeningItsDocument() {
        val at = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1)
        // The reminder's id 7 becomes the notification id that getNotification reads.
        scheduler.scheduleReminder(Reminder(id = 7, documentId = 42, title = "Ler contrato", targetTimeMillis = at))
        assertEquals(at, fireNext())

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(7)
        assertEquals("Ler contrato", shadowOf(posted).contentTitle)
        val open = shadowOf(posted.contentIntent).savedIntent
        // Tapping the notification opens MainActivity with document 42 in OPEN_DOCUMENT_ID.
        assertEquals("com.galvilor.app.MainActivity", open.component?.className)
        assertEquals(42L, open.getLongExtra("OPEN_DOCUMENT_ID", 0))
        // A one-off reminder leaves no alarm after it fires.
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    @Test
    fun weeklyClassRingsFifteenMinutesBeforeAndIsSetAgainAfterItFires() {
        // A Monday class at 00:10 rings on Sunday at 23:55, this week and the next.
        fun dayHourMinute(at: Long) = Calendar.getInstance().apply { timeInMillis = at }
            .let { listOf(it[Calendar.DAY_OF_WEEK], it[Calendar.HOUR_OF_DAY], it[Calendar.MINUTE]) }
        // dayOfWeek 2 is Calendar.MONDAY; 15 minutes before 00:10 crosses midnight, to Sunday
        // 23:55.
        scheduler.scheduleClassAlarm(ClassSchedule(id = 3, subjectId = 1, subjectName = "Cálculo",
            dayOfWeek = 2, startTime = "00:10", endTime = "02:00"))
        val first = fireNext()
        assertEquals(listOf(Calendar.SUNDAY, 23, 55), dayHourMinute(first))
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertEquals("Início de Aula: Cálculo",
            shadowOf(notifications.getNotification(ReminderReceiver.TAG_CLASS, 3)).contentTitle)
        // Firing reschedules the class: single() requires exactly one alarm left.
        val next = alarms.scheduledAlarms.single().triggerAtMs
        assertEquals(listOf(Calendar.SUNDAY, 23, 55), dayHourMinute(next))
        // Adding an hour before flooring keeps 7 even if the week was shortened by an hour: 6 days
        // 23 h plus 1 h is 7 days, and 7 days plus 1 h also floors to 7.
        assertEquals(7L, TimeUnit.MILLISECONDS.toDays(next - first + TimeUnit.HOURS.toMillis(1))) // a DST shift is at most 1 h
    }
}
