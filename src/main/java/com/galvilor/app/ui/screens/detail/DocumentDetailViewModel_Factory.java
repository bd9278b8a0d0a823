/*
 * Builds DocumentDetailViewModel instances for dependency injection. The factory holds one
 * Provider per constructor dependency. Each call to get() asks every provider for a value and
 * hands the results to newInstance, which calls the constructor. create() is the static entry
 * point that wires the seven providers into a factory, and newInstance lets a caller that already
 * holds the resolved objects build the view model directly. No state is kept beyond the providers,
 * which are fixed at construction.
 */
package com.galvilor.app.ui.screens.detail;

import androidx.lifecycle.SavedStateHandle;

import com.galvilor.app.domain.repository.DocumentRepository;
import com.galvilor.app.domain.repository.FolderRepository;
import com.galvilor.app.domain.repository.NoteRepository;
import com.galvilor.app.domain.repository.ReminderRepository;
import com.galvilor.app.domain.repository.TagRepository;
import com.galvilor.app.util.ReminderScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentDetailViewModel_Factory implements Factory<DocumentDetailViewModel> {
  /**
   * Providers are stored unresolved, so nothing is fetched until get() runs. Each get() call
   * resolves all seven again, so whether two view models share a repository depends on how each
   * provider is scoped.
   */
  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<FolderRepository> folderRepositoryProvider;

  private final Provider<TagRepository> tagRepositoryProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public DocumentDetailViewModel_Factory(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.tagRepositoryProvider = tagRepositoryProvider;
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DocumentDetailViewModel get() {
    // Providers are queried left to right in constructor order. If any of them throws, the later
    // ones are not queried, no view model is built, and the exception reaches the caller.
    return newInstance(documentRepositoryProvider.get(), folderRepositoryProvider.get(), tagRepositoryProvider.get(), noteRepositoryProvider.get(), reminderRepositoryProvider.get(), reminderSchedulerProvider.get(), savedStateHandleProvider.get());
  }

  public static DocumentDetailViewModel_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<TagRepository> tagRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DocumentDetailViewModel_Factory(documentRepositoryProvider, folderRepositoryProvider, tagRepositoryProvider, noteRepositoryProvider, reminderRepositoryProvider, reminderSchedulerProvider, savedStateHandleProvider);
  }

  public static DocumentDetailViewModel newInstance(DocumentRepository documentRepository,
      FolderRepository folderRepository, TagRepository tagRepository,
      NoteRepository noteRepository, ReminderRepository reminderRepository,
      ReminderScheduler reminderScheduler, SavedStateHandle savedStateHandle) {
    // newInstance is the only place the constructor is called, and its argument order must match
    // the constructor's. A constructor change therefore needs this call, create and get updated
    // together.
    return new DocumentDetailViewModel(documentRepository, folderRepository, tagRepository, noteRepository, reminderRepository, reminderScheduler, savedStateHandle);
  }
}
