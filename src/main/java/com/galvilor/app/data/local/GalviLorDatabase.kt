/*
 * Declares the Room database over documents, folders, tags, notes, reminders, subjects, class
 * schedules, tasks, pomodoro sessions and rooms, and hands out one DAO per area. getInstance
 * builds a single process-wide instance lazily, with a double check around a lock on a volatile
 * field. getDatabase delegates to getInstance, so Hilt code and the widget share that one object.
 * Destructive migration is enabled, so a schema version change with no matching migration drops
 * the tables and their data instead of failing.
 */
package com.galvilor.app.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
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
import com.galvilor.app.data.local.entity.ClassScheduleEntity
import com.galvilor.app.data.local.entity.DocumentEntity
import com.galvilor.app.data.local.entity.DocumentTagCrossRef
import com.galvilor.app.data.local.entity.FolderEntity
import com.galvilor.app.data.local.entity.NoteEntity
import com.galvilor.app.data.local.entity.PomodoroSessionEntity
import com.galvilor.app.data.local.entity.ReminderEntity
import com.galvilor.app.data.local.entity.RoomEntity
import com.galvilor.app.data.local.entity.SubjectEntity
import com.galvilor.app.data.local.entity.TagEntity
import com.galvilor.app.data.local.entity.TaskEntity
import kotlinx.coroutines.CoroutineScope

/**
 * There are eleven tables. DocumentTagCrossRef is the join table behind TagDao's document-to-tag
 * queries.
 */
@Database(
    entities = [
        DocumentEntity::class,
        FolderEntity::class,
        TagEntity::class,
        DocumentTagCrossRef::class,
        NoteEntity::class,
        ReminderEntity::class,
        SubjectEntity::class,
        ClassScheduleEntity::class,
        TaskEntity::class,
        PomodoroSessionEntity::class,
        RoomEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class GalviLorDatabase : RoomDatabase() {

    /**
     * Room implements these accessors. No accessor exists for DocumentTagCrossRef; its rows are
     * written through TagDao.
     */
    abstract fun documentDao(): DocumentDao
    abstract fun folderDao(): FolderDao
    abstract fun tagDao(): TagDao
    abstract fun noteDao(): NoteDao
    abstract fun reminderDao(): ReminderDao
    abstract fun subjectDao(): SubjectDao
    abstract fun classScheduleDao(): ClassScheduleDao
    abstract fun taskDao(): TaskDao
    abstract fun pomodoroDao(): PomodoroDao
    abstract fun roomDao(): RoomDao

    companion object {
        private const val DATABASE_NAME = "galvilor_database"

        /**
         * Volatile makes a write by one thread visible to the unlocked first check in getInstance
         * on other threads.
         */
        @Volatile
        private var INSTANCE: GalviLorDatabase? = null

        /**
         * Hilt's entry point. The scope is accepted for callers that run start-up work on it; the
         * database itself needs none, so it returns the same instance as getInstance.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getDatabase(context: Context, scope: CoroutineScope): GalviLorDatabase = getInstance(context)

        /**
         * For code outside Hilt, such as the widget.
         */
        fun getInstance(context: Context): GalviLorDatabase =
            INSTANCE ?: synchronized(this) {
                // This second check inside the lock lets a thread that waited while another built
                // the database reuse that instance rather than build a second one. The application
                // context keeps the singleton from holding on to a shorter-lived context.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext ?: context,
                    GalviLorDatabase::class.java,
                    DATABASE_NAME
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
