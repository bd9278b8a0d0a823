/*
 * Supplies the local database and its data access objects to Hilt's application-wide component.
 * provideDatabase creates the database once per singleton component through
 * GalviLorDatabase.getDatabase and hands it a coroutine scope. Every DAO provider takes that
 * database as its parameter, so Hilt resolves the database before it resolves any DAO and reads
 * each DAO from that one instance.
 */
package com.galvilor.app.di

import android.content.Context
import com.galvilor.app.data.local.GalviLorDatabase
import com.galvilor.app.data.local.dao.ClassScheduleDao
import com.galvilor.app.data.local.dao.DocumentDao
import com.galvilor.app.data.local.dao.FolderDao
import com.galvilor.app.data.local.dao.NoteDao
import com.galvilor.app.data.local.dao.PomodoroDao
import com.galvilor.app.data.local.dao.ReminderDao
import com.galvilor.app.data.local.dao.RoomDao
import com.galvilor.app.data.local.dao.SubjectDao
import com.galvilor.app.data.local.dao.TagDao
import com.galvilor.app.data.local.dao.TaskDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context
    ): GalviLorDatabase {
        // A SupervisorJob keeps a failing child coroutine from cancelling its siblings in this
        // scope; nothing here ever cancels the scope, so it lasts as long as the singleton
        // database.
        val applicationScope = CoroutineScope(SupervisorJob())
        return GalviLorDatabase.getDatabase(context, applicationScope)
    }

    /**
     * The DAO providers have no scope annotation, so Hilt calls the database accessor again at
     * each injection point rather than caching the result itself.
     */
    @Provides
    fun provideDocumentDao(database: GalviLorDatabase): DocumentDao {
        return database.documentDao()
    }

    @Provides
    fun provideFolderDao(database: GalviLorDatabase): FolderDao {
        return database.folderDao()
    }

    @Provides
    fun provideTagDao(database: GalviLorDatabase): TagDao {
        return database.tagDao()
    }

    @Provides
    fun provideNoteDao(database: GalviLorDatabase): NoteDao {
        return database.noteDao()
    }

    @Provides
    fun provideReminderDao(database: GalviLorDatabase): ReminderDao {
        return database.reminderDao()
    }

    @Provides
    fun provideSubjectDao(database: GalviLorDatabase): SubjectDao {
        return database.subjectDao()
    }

    @Provides
    fun provideClassScheduleDao(database: GalviLorDatabase): ClassScheduleDao {
        return database.classScheduleDao()
    }

    @Provides
    fun provideTaskDao(database: GalviLorDatabase): TaskDao {
        return database.taskDao()
    }

    @Provides
    fun providePomodoroDao(database: GalviLorDatabase): PomodoroDao {
        return database.pomodoroDao()
    }

    @Provides
    fun provideRoomDao(database: GalviLorDatabase): RoomDao {
        return database.roomDao()
    }
}
