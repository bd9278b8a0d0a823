/*
 * Drives the college screen through its subjects, timetable, tasks and notes tabs, opening it with
 * openCollege and then acting on nodes found by visible text or content description. Most tests
 * first seed subjects with subject(), so the subject names are already listed when the screen
 * opens. The private helpers wrap the Compose test lookups so each step reads as one tap or one
 * field edit, and waitFor, waitGone and waitIcon sit between steps that change what is shown.
 * Alarm counts are read from Robolectric's shadow of AlarmManager to check that scheduling and
 * cancelling follow class and task changes.
 */
package com.galvilor.app.ui.screens.college

import android.Manifest
import android.app.AlarmManager
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.galvilor.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CollegeTest : AppTest() {
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun clickIcon(description: String) = compose.onNodeWithContentDescription(description).performClick()
    /**
     * Replaces the whole content of the field found by its label text, so a prefilled value such
     * as a time is overwritten rather than appended to.
     */
    private fun type(field: String, text: String) = compose.onNodeWithText(field).performTextReplacement(text)
    /**
     * Top edge of the node's bounds in root coordinates; a smaller value is higher on screen,
     * which lets the task test compare list order.
     */
    private fun y(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun subjectsAddSearchAbsencesDeleteAndOpen() {
        subject("Física")
        openCollege()
        clickIcon("Adicionar")
        // Saving with an empty name is expected to keep the dialog open, which the next assert
        // checks through the dialog title.
        click("Salvar")
        compose.onNodeWithText("Nova disciplina").assertExists()
        compose.onNodeWithText("Nome da disciplina").performTextInput("Cálculo I")
        click("Salvar")
        waitFor("Cálculo I")
        // The query is lowercase and partial, yet "Cálculo I" must stay (it is tapped later) while
        // "Física" disappears.
        compose.onNodeWithText("Buscar disciplina").performTextInput("cálc")
        waitGone("Física")
        // With "Física" filtered out only one card remains, so the single-node absence buttons
        // match. Removing at zero comes first; the later "Faltas: 1" after one add shows the count
        // did not drop below zero.
        clickIcon("Remover falta")
        clickIcon("Adicionar falta")
        waitFor("Faltas: 1")
        clickIcon("Remover falta")
        waitFor("Faltas: 0")
        click("Cálculo I")
        waitIcon("Voltar")
        // Goes back from the subject detail so the card's options menu can be used for the delete.
        clickIcon("Voltar")
        clickIcon("Opções da disciplina")
        click("Delete")
        waitGone("Cálculo I")
    }

    @Test
    fun timetableAddEditDeleteClassWithItsAlarm() {
        subject("Redes")
        // The shadow is read after each step: one alarm after create, still one after the edit (so
        // editing replaces rather than adds), none after delete.
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        openCollege("Horários")
        click("+ Adicionar Horário")
        // Saves the form with its defaults; the card shows the seeded subject "Redes" as "REDES".
        click("Salvar")
        waitFor("REDES")
        assertEquals(1, alarms.scheduledAlarms.size)
        clickIcon("Editar")
        type("Início (HH:mm)", "10:00")
        type("Fim (HH:mm)", "11:30")
        click("Salvar")
        waitFor("10:00 - 11:30")
        assertEquals(1, alarms.scheduledAlarms.size)
        clickIcon("Apagar")
        waitGone("REDES")
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun tasksAddEditMoveFilterSortSwitchAndDeleteWithItsAlarm() {
        openCollege("Atividades")
        clickIcon("Adicionar em A Fazer")
        type("Título da atividade", "Lista 1")
        click("Trabalho")
        click("Alta")
        click("Salvar")
        waitFor("A Fazer (1)")
        clickIcon("Editar atividade")
        type("Título da atividade", "Lista 2")
        click("Salvar")
        waitFor("Lista 2")
        click("→ Em Andamento")
        waitFor("Em Andamento (1)")
        // The first task was saved without a deadline, so the single alarm asserted below comes
        // from the next task.
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        clickIcon("Adicionar")
        type("Título da atividade", "Prova P1")
        // A deadline far ahead of the current date; the assert below expects exactly one alarm for
        // this task.
        type("Prazo (dd/MM/aaaa)", "31/12/2099")
        click("Salvar")
        waitFor("Prova P1")
        assertEquals(1, alarms.scheduledAlarms.size)
        // Filtering by exam type hides "Lista 2", saved as "Trabalho"; "Todas" clears the filter
        // and "Lista de Atividades" changes the view.
        click("Provas 📝")
        waitGone("Lista 2")
        click("Todas")
        click("Lista de Atividades")
        waitFor("Lista 2")
        assertTrue(compose.onAllNodesWithText("A Fazer (1)").fetchSemanticsNodes().isEmpty())
        // By default "Prova P1" sits above "Lista 2"; sorting by priority must put "Lista 2",
        // saved as "Alta", above it.
        assertTrue(y("Prova P1") < y("Lista 2"))
        click("Ordenar: Prioridade")
        compose.waitForIdle()
        assertTrue(y("Lista 2") < y("Prova P1"))
        // Index 1 is the second delete button in tree order, which after the priority sort belongs
        // to "Prova P1", the lower card.
        compose.onAllNodesWithContentDescription("Excluir atividade")[1].performClick()
        waitGone("Prova P1")
        waitFor("Lista 2")
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun notesAndExamsAddRecordFilterPreviewDelete() {
        subject("Física")
        subject("Química")
        // Granting the microphone permission up front keeps the recording flow from stopping on a
        // permission request.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openCollege("Notas")
        click("Nova anotação")
        type("Título", "P1")
        // The content holds a grade line and an image reference; the card's first button is
        // expected to open its photo ("Foto da prova").
        type("Conteúdo (ex.: Nota: 8,5)", "Nota: 8,5 ![prova](foto.jpg)")
        click("Salvar")
        waitFor("P1")
        // Clickable siblings of the "P1" title are that card's buttons: index 0 opens the photo
        // preview and, further down, index 1 deletes the note.
        val examButtons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("P1")))
        examButtons[0].performClick()
        waitFor("Foto da prova")
        click("Fechar")
        // hasClickAction picks the filter chip over any other "Química" text; with it selected
        // "P1" must not be listed.
        compose.onNode(hasText("Química") and hasClickAction()).performClick()
        waitGone("P1")
        compose.onNode(hasText("Todas") and hasClickAction()).performClick()
        waitFor("P1")
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("P1")))[1].performClick()
        waitGone("P1")
        click("Gravar áudio")
        // The first tap starts the recording and the second stops it, before the title is typed.
        clickIcon("Gravar")
        clickIcon("Gravar")
        type("Título descritivo da Gravação", "Aula 3")
        click("SALVAR NÁLISE DE VOZ")
        waitIcon("Ouvir gravação")
    }
}
