/*
 * Exercises the repository implementations over AppTest's real Room database. Each repository is
 * built directly from its DAO instead of through injection. Each test inserts domain models,
 * changes them through repository calls and reads the first emission of the flows the list screens
 * observe. It checks which rows every query takes in and which it leaves out.
 */
package com.galvilor.app.data

import com.galvilor.app.AppTest
import com.galvilor.app.data.repository.ClassScheduleRepositoryImpl
import com.galvilor.app.data.repository.DocumentRepositoryImpl
import com.galvilor.app.data.repository.ReminderRepositoryImpl
import com.galvilor.app.data.repository.SubjectRepositoryImpl
import com.galvilor.app.data.repository.TagRepositoryImpl
import com.galvilor.app.data.repository.TaskRepositoryImpl
import com.galvilor.app.data.repository.FolderRepositoryImpl
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Folder
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.domain.model.Tag
import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.model.TaskStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the list screens rest on, through the real Room database. */
class DataLayerTest : AppTest() {
    /**
     * This is a getter, not a stored value, so it always wraps the database of the running test.
     * AppTest resets the database singleton before each test.
     */
    private val documents get() = DocumentRepositoryImpl(db.documentDao())

    /**
     * Only the name, folder, favourite flag and extracted text vary; every other field is fixed
     * and does not affect the queries.
     */
    private fun doc(name: String, folderId: Long? = null, favorite: Boolean = false, text: String? = null) =
        Document(name = name, originalName = name, filePath = "/x/$name", mimeType = "application/pdf",
            extension = "PDF", sizeBytes = 10, folderId = folderId, isFavorite = favorite, extractedText = text)

    @Test
    fun documentListsTakeInAndLeaveOut() = runBlocking {
        val folderId = FolderRepositoryImpl(db.folderDao()).insertFolder(Folder(name = "Provas"))
        val inFolder = documents.insertDocument(doc("calculo.pdf", folderId = folderId, text = "integral dupla"))
        val favorite = documents.insertDocument(doc("fisica.pdf", favorite = true))
        val trashed = documents.insertDocument(doc("velho.pdf", favorite = true))
        // The trashed row is also a favourite, so each list below shows whether it leaves trash
        // out.
        documents.moveToTrash(trashed)

        // Three rows exist but the trashed one is excluded, leaving two; a set is used so order
        // does not matter.
        assertEquals(setOf(inFolder, favorite), documents.getAllDocuments().first().map { it.id }.toSet())
        // fisica.pdf and velho.pdf are both favourites, but only fisica.pdf remains because
        // velho.pdf is in the trash.
        assertEquals(listOf(favorite), documents.getFavoriteDocuments().first().map { it.id })
        assertEquals(listOf(trashed), documents.getTrashDocuments().first().map { it.id })
        assertEquals(listOf(inFolder), documents.getDocumentsByFolder(folderId).first().map { it.id })
        // The search matches the extracted text "integral dupla" even though the file name does
        // not contain the word.
        assertEquals(listOf(inFolder), documents.searchDocuments("integral").first().map { it.id })
        // Only fisica.pdf has no folder and is not trashed, so it alone counts as uncategorized.
        assertEquals(listOf(favorite), documents.getUncategorizedDocuments().first().map { it.id })

        // Restoring brings the total back to all three.
        documents.restoreFromTrash(trashed)
        assertEquals(3, documents.getAllDocuments().first().size)
        documents.moveToTrash(trashed)
        // Emptying the trash deletes the row itself, so looking it up by id gives null.
        documents.emptyTrash()
        assertNull(documents.getDocumentById(trashed))
    }

    @Test
    fun documentTagsAreSetAndReplaced() = runBlocking {
        val tags = TagRepositoryImpl(db.tagDao())
        val id = documents.insertDocument(doc("tagged.pdf"))
        val a = tags.insertTag(Tag(name = "prova"))
        val b = tags.insertTag(Tag(name = "lista"))
        tags.setTagsForDocument(id, listOf(a, b))
        assertEquals(setOf("prova", "lista"), tags.getTagsForDocument(id).map { it.name }.toSet())
        // Setting tags a second time replaces the earlier set instead of adding to it.
        tags.setTagsForDocument(id, listOf(b))
        assertEquals(listOf("lista"), tags.getTagsForDocumentFlow(id).first().map { it.name })
    }

    @Test
    fun activeRemindersPendingTasksAndSchedulesWithSubject() = runBlocking {
        val reminders = ReminderRepositoryImpl(db.reminderDao())
        val done = reminders.insertReminder(Reminder(title = "Ler", targetTimeMillis = 1000))
        val open = reminders.insertReminder(Reminder(title = "Revisar", targetTimeMillis = 2000))
        // A completed reminder drops out of both the active list and the active count, leaving 1.
        reminders.markCompleted(done)
        assertEquals(listOf(open), reminders.getActiveReminders().first().map { it.id })
        assertEquals(1, reminders.getActiveReminderCount().first())

        val tasks = TaskRepositoryImpl(db.taskDao())
        // A task stored as completed and DONE is excluded, while one built with the defaults
        // counts as pending.
        tasks.insertTask(Task(title = "Entregue", isCompleted = true, status = TaskStatus.DONE))
        val pending = tasks.insertTask(Task(title = "Lista 3"))
        assertEquals(listOf(pending), tasks.getPendingTasks().first().map { it.id })

        val subjectId = SubjectRepositoryImpl(db.subjectDao()).insertSubject(Subject(name = "Cálculo", colorHex = "#FF0000"))
        val schedules = ClassScheduleRepositoryImpl(db.classScheduleDao(), db.subjectDao())
        schedules.insertSchedule(ClassSchedule(subjectId = subjectId, dayOfWeek = 2, startTime = "08:00", endTime = "10:00"))
        // single() requires exactly one schedule on day 2. That row carries the subject's name and
        // colour from the subjects table.
        val monday = schedules.getSchedulesForDay(2).first().single()
        assertEquals("Cálculo", monday.subjectName)
        assertEquals("#FF0000", monday.subjectColor)
    }
}
