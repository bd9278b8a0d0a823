/*
 * Wraps ReminderDao behind the ReminderRepository interface, mapping ReminderEntity to Reminder on
 * every read and Reminder to ReminderEntity on every write. Reactive lists and the active count
 * are DAO Flows; the lists are mapped element by element and the count is passed on untouched.
 * What counts as active, and the order of results, come from the DAO queries. No state is kept
 * besides the injected DAO.
 */
package com.galvilor.app.data.repository

import com.galvilor.app.data.local.dao.ReminderDao
import com.galvilor.app.data.local.entity.ReminderEntity
import com.galvilor.app.domain.model.Reminder
import com.galvilor.app.domain.repository.ReminderRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class ReminderRepositoryImpl @Inject constructor(
    private val reminderDao: ReminderDao
) : ReminderRepository {

    override fun getAllReminders(): Flow<List<Reminder>> =
        reminderDao.getAllRemindersFlow().map { it.map { e -> e.toDomain() } }

    /**
     * Which reminders are active is decided entirely by getActiveRemindersFlow. Nothing is
     * filtered here.
     */
    override fun getActiveReminders(): Flow<List<Reminder>> =
        reminderDao.getActiveRemindersFlow().map { it.map { e -> e.toDomain() } }

    override fun getRemindersForDocument(documentId: Long): Flow<List<Reminder>> =
        reminderDao.getRemindersForDocumentFlow(documentId).map { it.map { e -> e.toDomain() } }

    override fun getActiveReminderCount(): Flow<Int> = reminderDao.getActiveReminderCountFlow()

    /**
     * Null when no reminder has this id.
     */
    override suspend fun getReminderById(id: Long): Reminder? =
        reminderDao.getReminderById(id)?.toDomain()

    override suspend fun insertReminder(reminder: Reminder): Long =
        reminderDao.insertReminder(ReminderEntity.fromDomain(reminder))

    override suspend fun updateReminder(reminder: Reminder) {
        reminderDao.updateReminder(ReminderEntity.fromDomain(reminder))
    }

    override suspend fun deleteReminder(reminder: Reminder) {
        reminderDao.deleteReminder(ReminderEntity.fromDomain(reminder))
    }

    /**
     * Delete and complete go by id alone, without building an entity, so the caller needs no
     * Reminder object.
     */
    override suspend fun deleteReminderById(id: Long) {
        reminderDao.deleteReminderById(id)
    }

    /**
     * Completion is delegated to a single DAO call. The reminder is not read or mapped here.
     */
    override suspend fun markCompleted(id: Long) {
        reminderDao.markCompleted(id)
    }
}
