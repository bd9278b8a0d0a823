/*
 * Maps each domain repository interface to its data-layer implementation, so callers depend only
 * on the interface type. The @Binds methods have no body: Hilt builds the Impl class through its
 * own injectable constructor and returns that object wherever the interface is requested. Every
 * binding is marked @Singleton and installed in SingletonComponent, so the whole application
 * shares one instance of each repository. The Impl classes can in turn receive the DAOs that
 * DatabaseModule provides, which links the two modules into one graph.
 */
package com.galvilor.app.di

import com.galvilor.app.data.repository.ClassScheduleRepositoryImpl
import com.galvilor.app.data.repository.DocumentRepositoryImpl
import com.galvilor.app.data.repository.FolderRepositoryImpl
import com.galvilor.app.data.repository.NoteRepositoryImpl
import com.galvilor.app.data.repository.PomodoroRepositoryImpl
import com.galvilor.app.data.repository.ReminderRepositoryImpl
import com.galvilor.app.data.repository.RoomRepositoryImpl
import com.galvilor.app.data.repository.SubjectRepositoryImpl
import com.galvilor.app.data.repository.TagRepositoryImpl
import com.galvilor.app.data.repository.TaskRepositoryImpl
import com.galvilor.app.domain.repository.ClassScheduleRepository
import com.galvilor.app.domain.repository.DocumentRepository
import com.galvilor.app.domain.repository.FolderRepository
import com.galvilor.app.domain.repository.NoteRepository
import com.galvilor.app.domain.repository.PomodoroRepository
import com.galvilor.app.domain.repository.ReminderRepository
import com.galvilor.app.domain.repository.RoomRepository
import com.galvilor.app.domain.repository.SubjectRepository
import com.galvilor.app.domain.repository.TagRepository
import com.galvilor.app.domain.repository.TaskRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindDocumentRepository(
        documentRepositoryImpl: DocumentRepositoryImpl
    ): DocumentRepository

    @Binds
    @Singleton
    abstract fun bindFolderRepository(
        folderRepositoryImpl: FolderRepositoryImpl
    ): FolderRepository

    @Binds
    @Singleton
    abstract fun bindNoteRepository(
        noteRepositoryImpl: NoteRepositoryImpl
    ): NoteRepository

    @Binds
    @Singleton
    abstract fun bindReminderRepository(
        reminderRepositoryImpl: ReminderRepositoryImpl
    ): ReminderRepository

    @Binds
    @Singleton
    abstract fun bindTagRepository(
        tagRepositoryImpl: TagRepositoryImpl
    ): TagRepository

    @Binds
    @Singleton
    abstract fun bindSubjectRepository(
        subjectRepositoryImpl: SubjectRepositoryImpl
    ): SubjectRepository

    @Binds
    @Singleton
    abstract fun bindClassScheduleRepository(
        classScheduleRepositoryImpl: ClassScheduleRepositoryImpl
    ): ClassScheduleRepository

    @Binds
    @Singleton
    abstract fun bindTaskRepository(
        taskRepositoryImpl: TaskRepositoryImpl
    ): TaskRepository

    @Binds
    @Singleton
    abstract fun bindPomodoroRepository(
        pomodoroRepositoryImpl: PomodoroRepositoryImpl
    ): PomodoroRepository

    /**
     * A new repository needs one more method of this shape, and a second binding for the same
     * interface is a duplicate-binding error at build time.
     */
    @Binds
    @Singleton
    abstract fun bindRoomRepository(
        roomRepositoryImpl: RoomRepositoryImpl
    ): RoomRepository
}
