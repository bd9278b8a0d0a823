/*
 * Builds a home-screen widget with four shortcut buttons, a whole-widget tap target and a schedule
 * section showing today's weekday and classes; each tap opens MainActivity with a TARGET_SCREEN
 * extra. onUpdate and onReceive both hand each widget id to updateAppWidget. That method pushes
 * the layout right away with click targets and the day name, then reads today's schedules and all
 * subjects from the database on an IO coroutine. It then pushes the same RemoteViews again with
 * the class line, so the click targets and day name set earlier stay in place.
 */
package com.galvilor.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.galvilor.app.MainActivity
import com.galvilor.app.R
import com.galvilor.app.data.local.GalviLorDatabase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class LembDocsAppWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * The base class handles the broadcast first; then, for an update broadcast, this looks up
     * every placed instance of this provider and refreshes all of them, not only the ids carried
     * in the intent.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, LembDocsAppWidget::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
            onUpdate(context, appWidgetManager, appWidgetIds)
        }
    }

    companion object {
        fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val views = RemoteViews(context.packageName, R.layout.widget_lembdocs)

            // Configure Pomodoro Timer Button Intent
            val pomodoroIntent = Intent(context, MainActivity::class.java).apply {
                action = "ACTION_OPEN_POMODORO"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("TARGET_SCREEN", "pomodoro")
            }
            // Each button uses its own request code (100 to 104), so the system keeps a separate
            // PendingIntent for each one instead of matching them as equal. FLAG_UPDATE_CURRENT
            // replaces the extras of an existing match, and FLAG_IMMUTABLE supplies the mutability
            // flag that newer Android releases require.
            val pomodoroPendingIntent = PendingIntent.getActivity(
                context, 101, pomodoroIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_btn_pomodoro, pomodoroPendingIntent)

            // Configure Quick Note Button Intent
            val noteIntent = Intent(context, MainActivity::class.java).apply {
                action = "ACTION_OPEN_NEW_NOTE"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("TARGET_SCREEN", "new_note")
            }
            val notePendingIntent = PendingIntent.getActivity(
                context, 102, noteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_btn_note, notePendingIntent)

            // Configure College/Schedule Button Intent
            val collegeIntent = Intent(context, MainActivity::class.java).apply {
                action = "ACTION_OPEN_COLLEGE"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("TARGET_SCREEN", "college")
            }
            val collegePendingIntent = PendingIntent.getActivity(
                context, 103, collegeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_btn_college, collegePendingIntent)
            // The schedule section reuses the college PendingIntent, so tapping the class list
            // opens the same screen as the college button.
            views.setOnClickPendingIntent(R.id.widget_schedule_section, collegePendingIntent)

            // Configure Files Button Intent
            val filesIntent = Intent(context, MainActivity::class.java).apply {
                action = "ACTION_OPEN_FILES"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("TARGET_SCREEN", "files")
            }
            val filesPendingIntent = PendingIntent.getActivity(
                context, 104, filesIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_btn_files, filesPendingIntent)

            // Root area intent
            val rootIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val rootPendingIntent = PendingIntent.getActivity(
                context, 100, rootIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_root, rootPendingIntent)

            // Setup timetable day name
            val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
            val dayName = when (dayOfWeek) {
                Calendar.MONDAY -> "Segunda-feira"
                Calendar.TUESDAY -> "Terça-feira"
                Calendar.WEDNESDAY -> "Quarta-feira"
                Calendar.THURSDAY -> "Quinta-feira"
                Calendar.FRIDAY -> "Sexta-feira"
                Calendar.SATURDAY -> "Sábado"
                Calendar.SUNDAY -> "Domingo"
                else -> "Hoje"
            }
            views.setTextViewText(R.id.widget_schedule_day, dayName)

            // Instruct the widget manager to update the layout first with fallback state
            appWidgetManager.updateAppWidget(appWidgetId, views)

            // Launch coroutine to retrieve actual schedule in background
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val db = GalviLorDatabase.getInstance(context)

                    // Fetch today's schedules
                    val schedules = db.classScheduleDao().getSchedulesForDayFlow(dayOfWeek).firstOrNull() ?: emptyList()
                    val subjects = db.subjectDao().getAllSubjectsFlow().firstOrNull() ?: emptyList()
                    
                    val classesText = if (schedules.isNotEmpty()) {
                        // Example: a schedule with startTime 08:00, a subject named Cálculo and
                        // room B12 becomes "08:00 Cálculo (B12)". A second class is appended after
                        // " • ", and classes appear in the order the query returns them.
                        schedules.joinToString(" • ") { schedule ->
                            val subject = subjects.find { it.id == schedule.subjectId }
                            // If no subject matches subjectId, the generic label "Aula" is shown.
                            val name = subject?.name ?: "Aula"
                            // A blank or whitespace-only room drops the parenthesised part.
                            val roomSuffix = if (schedule.room.isNotBlank()) " (${schedule.room})" else ""
                            "${schedule.startTime} $name$roomSuffix"
                        }
                    } else {
                        "Nenhuma aula agendada para hoje"
                    }
                    
                    views.setTextViewText(R.id.widget_schedule_classes, classesText)
                    // Pushing the same views object again keeps the click intents and day name set
                    // before the coroutine started.
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                } catch (e: Exception) {
                    // Any failure while reading or formatting swaps the class line for a prompt to
                    // tap and open the timetable.
                    views.setTextViewText(R.id.widget_schedule_classes, "Toque para abrir a grade acadêmica")
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                }
            }
        }
    }
}
