package com.galvilor.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.ReminderRecurrence
import java.util.Calendar

/**
 * Receives the alarms ReminderScheduler sets: posts the notification, then sets a recurring
 * reminder or a weekly class again for its next occurrence.
 */
class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(EXTRA_ID, 0L)
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val text = intent.getStringExtra(EXTRA_TEXT).orEmpty()
        // The next occurrence comes after the one that fired, or after now when it came late.
        val firedAt = intent.getLongExtra(EXTRA_TIME, 0L)
        val after = maxOf(firedAt, System.currentTimeMillis())
        val notifier = FileExportManager(context.applicationContext)
        val scheduler = ReminderScheduler(context.applicationContext)
        when (intent.action) {
            ACTION_REMINDER -> {
                val documentId = intent.getLongExtra(EXTRA_DOCUMENT_ID, 0L).takeIf { it > 0L }
                notifier.showNotification(
                    reminderId = id,
                    title = title,
                    description = text.ifBlank { "Você tem um lembrete agendado agora!" },
                    documentId = documentId
                )
                val recurrence = ReminderRecurrence.entries
                    .firstOrNull { it.name == intent.getStringExtra(EXTRA_RECURRENCE) } ?: ReminderRecurrence.ONCE
                if (recurrence != ReminderRecurrence.ONCE) {
                    scheduler.scheduleReminder(
                        Reminder(
                            id = id, documentId = documentId, title = title, description = text,
                            targetTimeMillis = firedAt, recurrence = recurrence
                        ),
                        after
                    )
                }
            }
            ACTION_CLASS -> {
                notifier.postNotification(TAG_CLASS, id, title, text, collegeIntent(context))
                scheduler.scheduleClassAlarm(
                    ClassSchedule(
                        id = id, subjectId = 0, subjectName = intent.getStringExtra(EXTRA_SUBJECT).orEmpty(),
                        dayOfWeek = intent.getIntExtra(EXTRA_DAY, Calendar.MONDAY),
                        startTime = intent.getStringExtra(EXTRA_START).orEmpty(),
                        endTime = intent.getStringExtra(EXTRA_END).orEmpty(),
                        room = intent.getStringExtra(EXTRA_ROOM).orEmpty()
                    ),
                    after
                )
            }
            ACTION_TASK -> notifier.postNotification(TAG_TASK, id, title, text, collegeIntent(context))
        }
    }

    private fun collegeIntent(context: Context) =
        FileExportManager.mainActivityIntent(context).putExtra("TARGET_SCREEN", "college")

    companion object {
        const val ACTION_REMINDER = "com.galvilor.app.action.REMINDER_ALARM"
        const val ACTION_CLASS = "com.galvilor.app.action.CLASS_ALARM"
        const val ACTION_TASK = "com.galvilor.app.action.TASK_ALARM"

        /** Notification tags keep class and task ids apart from reminder ids. */
        const val TAG_CLASS = "class"
        const val TAG_TASK = "task"

        const val EXTRA_ID = "id"
        const val EXTRA_TITLE = "title"
        const val EXTRA_TEXT = "text"
        const val EXTRA_TIME = "time"
        const val EXTRA_RECURRENCE = "recurrence"
        const val EXTRA_DOCUMENT_ID = "documentId"
        const val EXTRA_SUBJECT = "subjectName"
        const val EXTRA_DAY = "dayOfWeek"
        const val EXTRA_START = "startTime"
        const val EXTRA_END = "endTime"
        const val EXTRA_ROOM = "room"
    }
}
