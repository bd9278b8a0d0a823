/*
 * Seeds a subject with one class and one task, opens it from the subjects tab and checks that the
 * detail lists both, then adds a task through the dialog and waits for it in the list.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.galvilor.app.AppTest
import com.galvilor.app.data.local.entity.ClassScheduleEntity
import com.galvilor.app.data.local.entity.TaskEntity
import org.junit.Test

class SubjectDetailTest : AppTest() {
    @Test
    fun showsSubjectWithClassesAndTasksAndAddsATask() {
        val id = subject("Álgebra")
        io { db.classScheduleDao().insertSchedule(ClassScheduleEntity(subjectId = id, dayOfWeek = 2, startTime = "08:00", endTime = "09:40")) }
        io { db.taskDao().insertTask(TaskEntity(title = "Lista 1", subjectId = id)) }
        openCollege()
        compose.onNodeWithText("Álgebra").performClick()
        // The class line joins the subject name with its start and end times; "Lista 1", inserted
        // with no status given, is shown as "A Fazer", as is the task added below.
        waitFor("Álgebra (08:00 - 09:40)")
        waitFor("• Lista 1 (A Fazer)")
        compose.onNodeWithContentDescription("Adicionar tarefa").performClick()
        compose.onNodeWithText("Título").performTextInput("Matrizes")
        compose.onNodeWithText("Salvar").performClick()
        waitFor("• Matrizes (A Fazer)")
    }
}
