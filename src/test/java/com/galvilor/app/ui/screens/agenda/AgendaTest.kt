/*
 * Checks that the agenda shows a picked day's classes and that switching to the monthly view lists
 * pending tasks. The subject and college helpers set up the data and open the college area.
 */
package com.galvilor.app.ui.screens.agenda

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galvilor.app.AppTest
import com.galvilor.app.data.local.entity.ClassScheduleEntity
import com.galvilor.app.data.local.entity.TaskEntity
import com.galvilor.app.ui.screens.college.openCollege
import com.galvilor.app.ui.screens.college.subject
import java.util.Calendar
import org.junit.Test

class AgendaTest : AppTest() {
    @Test
    fun picksADayAndSwitchesViewMode() {
        // A weekday other than today: Monday, or Tuesday when today is Monday.
        val (day, label) = if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == 2) 3 to "TER" else 2 to "SEG"
        val id = subject("Redes")
        // The class sits on the chosen weekday from 10:00 to 12:00, which is the label waitFor
        // expects.
        io { db.classScheduleDao().insertSchedule(ClassScheduleEntity(subjectId = id, dayOfWeek = day, startTime = "10:00", endTime = "12:00")) }
        // Due 20 days from now (20 × 86,400,000 ms), so it falls outside the picked day. The test
        // expects it only in the monthly view.
        io { db.taskDao().insertTask(TaskEntity(title = "Relatório", dueDateMillis = System.currentTimeMillis() + 20 * 86_400_000L)) }
        openCollege()
        compose.onNodeWithContentDescription("Agenda").performClick()
        // Selects the day by its short label, matching the dayOfWeek chosen above.
        compose.onNodeWithText(label).performClick()
        waitFor("Redes (10:00 - 12:00)")
        compose.onNodeWithText("• Relatório", substring = true).assertDoesNotExist()
        compose.onNodeWithText("Mensal").performClick()
        waitFor("Atividades pendentes no mês")
        compose.onNodeWithText("• Relatório", substring = true).assertExists()
    }
}
