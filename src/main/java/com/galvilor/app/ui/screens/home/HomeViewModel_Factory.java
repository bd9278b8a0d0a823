/*
 * Builds HomeViewModel from twelve dependencies: an Android Context, seven domain repositories, a
 * preferences repository, an import use case, a reminder scheduler and a file export manager. The
 * factory stores one Provider per dependency. get() resolves all twelve in constructor order and
 * passes them to newInstance, which is the only place the constructor is called. create() is the
 * static way to assemble the factory from providers.
 */
package com.galvilor.app.ui.screens.home;

import android.content.Context;

import com.galvilor.app.data.local.preferences.UserPreferencesRepository;
import com.galvilor.app.domain.repository.ClassScheduleRepository;
import com.galvilor.app.domain.repository.DocumentRepository;
import com.galvilor.app.domain.repository.FolderRepository;
import com.galvilor.app.domain.repository.NoteRepository;
import com.galvilor.app.domain.repository.PomodoroRepository;
import com.galvilor.app.domain.repository.ReminderRepository;
import com.galvilor.app.domain.repository.TaskRepository;
import com.galvilor.app.domain.usecase.ImportDocumentUseCase;
import com.galvilor.app.util.FileExportManager;
import com.galvilor.app.util.ReminderScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * The Context comes from its own provider, so which Context the view model receives is decided
   * by the binding behind that provider, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<FolderRepository> folderRepositoryProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<ImportDocumentUseCase> importDocumentUseCaseProvider;

  /**
   * UserPreferencesRepository comes from the local preferences data package rather than the domain
   * repository interfaces, so this view model depends on that type directly.
   */
  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  private final Provider<ClassScheduleRepository> classScheduleRepositoryProvider;

  private final Provider<PomodoroRepository> pomodoroRepositoryProvider;

  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  /**
   * FileExportManager and ReminderScheduler come from the util package rather than the repository
   * layer. They are still injected the same way, through a provider resolved on each get() call.
   */
  private final Provider<FileExportManager> fileExportManagerProvider;

  /**
   * The constructor only stores the providers and resolves nothing. A provider that fails does so
   * only later, when get() is called.
   */
  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ImportDocumentUseCase> importDocumentUseCaseProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<PomodoroRepository> pomodoroRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    this.contextProvider = contextProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.importDocumentUseCaseProvider = importDocumentUseCaseProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.classScheduleRepositoryProvider = classScheduleRepositoryProvider;
    this.pomodoroRepositoryProvider = pomodoroRepositoryProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.fileExportManagerProvider = fileExportManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // Every call resolves all twelve providers again, so each view model gets whatever instance
    // each provider returns at that moment. If one provider throws, the remaining ones are not
    // queried and no view model is built.
    return newInstance(contextProvider.get(), documentRepositoryProvider.get(), folderRepositoryProvider.get(), noteRepositoryProvider.get(), reminderRepositoryProvider.get(), importDocumentUseCaseProvider.get(), userPreferencesRepositoryProvider.get(), taskRepositoryProvider.get(), classScheduleRepositoryProvider.get(), pomodoroRepositoryProvider.get(), reminderSchedulerProvider.get(), fileExportManagerProvider.get());
  }

  /**
   * The constructor, create, get and newInstance all use the same twelve-slot order. Adding a
   * dependency to HomeViewModel means inserting it at the matching position in all four lists.
   */
  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ImportDocumentUseCase> importDocumentUseCaseProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<PomodoroRepository> pomodoroRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    return new HomeViewModel_Factory(contextProvider, documentRepositoryProvider, folderRepositoryProvider, noteRepositoryProvider, reminderRepositoryProvider, importDocumentUseCaseProvider, userPreferencesRepositoryProvider, taskRepositoryProvider, classScheduleRepositoryProvider, pomodoroRepositoryProvider, reminderSchedulerProvider, fileExportManagerProvider);
  }

  public static HomeViewModel newInstance(Context context, DocumentRepository documentRepository,
      FolderRepository folderRepository, NoteRepository noteRepository,
      ReminderRepository reminderRepository, ImportDocumentUseCase importDocumentUseCase,
      UserPreferencesRepository userPreferencesRepository, TaskRepository taskRepository,
      ClassScheduleRepository classScheduleRepository, PomodoroRepository pomodoroRepository,
      ReminderScheduler reminderScheduler, FileExportManager fileExportManager) {
    // newInstance does no checks of its own, so any null passed in reaches the HomeViewModel
    // constructor unchanged.
    return new HomeViewModel(context, documentRepository, folderRepository, noteRepository, reminderRepository, importDocumentUseCase, userPreferencesRepository, taskRepository, classScheduleRepository, pomodoroRepository, reminderScheduler, fileExportManager);
  }
}
