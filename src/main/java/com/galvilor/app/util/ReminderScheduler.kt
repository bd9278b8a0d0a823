package com.galvilor.app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence
import com.galvilor.app.domain.model.Task
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sets exact alarms for reading reminders, weekly classes and task deadlines. Each kind has its own
 * action, so the same id in two kinds gives two distinct PendingIntents. ReminderReceiver posts the
 * notification when an alarm fires and sets recurring ones again.
 */
@Singleton
class ReminderScheduler @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * A recurring reminder at or before [after] is moved to its next occurrence after it; a
     * one-time one in the past fires at once. ReminderReceiver passes the time that just fired.
     */
    fun scheduleReminder(reminder: Reminder, after: Long = System.currentTimeMillis()) {
        val time = nextOccurrence(reminder.targetTimeMillis, reminder.recurrence, after)
        val intent = alarmIntent(ReminderReceiver.ACTION_REMINDER)
            .putExtra(ReminderReceiver.EXTRA_ID, reminder.id)
            .putExtra(ReminderReceiver.EXTRA_TITLE, reminder.title)
            .putExtra(ReminderReceiver.EXTRA_TEXT, reminder.description.ifBlank { reminder.documentName })
            .putExtra(ReminderReceiver.EXTRA_TIME, time)
            .putExtra(ReminderReceiver.EXTRA_RECURRENCE, reminder.recurrence.name)
        reminder.documentId?.let { intent.putExtra(ReminderReceiver.EXTRA_DOCUMENT_ID, it) }
        setExact(time, broadcast(intent, reminder.id))
    }

    fun cancelReminder(id: Long) = cancel(ReminderReceiver.ACTION_REMINDER, id)

    /**
     * dayOfWeek uses Calendar numbering (1 = Sunday). The alarm rings 15 minutes before the class
     * start of the first such day after [after] (ReminderReceiver passes the time that just fired).
     */
    fun scheduleClassAlarm(schedule: ClassSchedule, after: Long = System.currentTimeMillis()) {
        val parts = schedule.startTime.split(":")
        val cal = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, schedule.dayOfWeek)
            set(Calendar.HOUR_OF_DAY, parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 8)
            set(Calendar.MINUTE, parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.MINUTE, -15)
        }
        while (cal.timeInMillis <= after) cal.add(Calendar.WEEK_OF_YEAR, 1)
        val place = if (schedule.room.isBlank()) "Das" else "Sala ${schedule.room} das"
        val intent = alarmIntent(ReminderReceiver.ACTION_CLASS)
            .putExtra(ReminderReceiver.EXTRA_ID, schedule.id)
            .putExtra(ReminderReceiver.EXTRA_TITLE, "Início de Aula: ${schedule.subjectName}")
            .putExtra(ReminderReceiver.EXTRA_TEXT, "$place ${schedule.startTime} às ${schedule.endTime}")
            .putExtra(ReminderReceiver.EXTRA_SUBJECT, schedule.subjectName)
            .putExtra(ReminderReceiver.EXTRA_DAY, schedule.dayOfWeek)
            .putExtra(ReminderReceiver.EXTRA_START, schedule.startTime)
            .putExtra(ReminderReceiver.EXTRA_END, schedule.endTime)
            .putExtra(ReminderReceiver.EXTRA_ROOM, schedule.room)
            .putExtra(ReminderReceiver.EXTRA_TIME, cal.timeInMillis)
        setExact(cal.timeInMillis, broadcast(intent, schedule.id))
    }

    fun cancelClassAlarm(id: Long) = cancel(ReminderReceiver.ACTION_CLASS, id)

    /**
     * Rings once at the due time; a task without a future due date gets no alarm.
     */
    fun scheduleTaskAlarm(task: Task) {
        val due = task.dueDateMillis ?: return
        if (due <= System.currentTimeMillis()) return
        val intent = alarmIntent(ReminderReceiver.ACTION_TASK)
            .putExtra(ReminderReceiver.EXTRA_ID, task.id)
            .putExtra(ReminderReceiver.EXTRA_TITLE, "Prazo: ${task.title}")
            .putExtra(ReminderReceiver.EXTRA_TEXT, task.description.ifBlank { "Entrega da atividade acadêmica" })
        setExact(due, broadcast(intent, task.id))
    }

    fun cancelTaskAlarm(id: Long) = cancel(ReminderReceiver.ACTION_TASK, id)

    private fun nextOccurrence(time: Long, recurrence: ReminderRecurrence, after: Long): Long {
        val field = when (recurrence) {
            ReminderRecurrence.ONCE -> return time
            ReminderRecurrence.DAILY -> Calendar.DAY_OF_YEAR
            ReminderRecurrence.WEEKLY -> Calendar.WEEK_OF_YEAR
            ReminderRecurrence.MONTHLY -> Calendar.MONTH
            ReminderRecurrence.YEARLY -> Calendar.YEAR
        }
        val cal = Calendar.getInstance().apply { timeInMillis = time }
        while (cal.timeInMillis <= after) cal.add(field, 1)
        return cal.timeInMillis
    }

    private fun alarmIntent(action: String) =
        Intent(context, ReminderReceiver::class.java).setAction(action)

    private fun broadcast(intent: Intent, id: Long): PendingIntent = PendingIntent.getBroadcast(
        context, id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * Without the exact-alarm grant (Android 12+), the system still rings within a short window.
     */
    private fun setExact(time: Long, operation: PendingIntent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, operation)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, operation)
        }
    }

    private fun cancel(action: String, id: Long) {
        val pending = PendingIntent.getBroadcast(
            context, id.toInt(), alarmIntent(action),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) ?: return
        alarmManager.cancel(pending)
        pending.cancel()
    }
}
