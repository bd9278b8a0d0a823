/*
 * Builds CollectionsViewModel for Dagger from seven providers: folders, documents, notes,
 * reminders, document import, reminder scheduling and a Context. The constructor only stores the
 * providers. Each get() resolves all seven in the order of the ViewModel constructor's parameters
 * and forwards them to newInstance(). create() is a static entry point that wraps the providers
 * without resolving any of them.
 */
package com.galvilor.app.ui.screens.collections;

import android.content.Context;

import com.galvilor.app.domain.repository.DocumentRepository;
import com.galvilor.app.domain.repository.FolderRepository;
import com.galvilor.app.domain.repository.NoteRepository;
import com.galvilor.app.domain.repository.ReminderRepository;
import com.galvilor.app.domain.usecase.ImportDocumentUseCase;
import com.galvilor.app.util.ReminderScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectionsViewModel_Factory implements Factory<CollectionsViewModel> {
  private final Provider<FolderRepository> folderRepositoryProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<ImportDocumentUseCase> importDocumentUseCaseProvider;

  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  private final Provider<Context> contextProvider;

  /**
   * The providers stay unresolved, so building the factory creates no repository, use case or
   * Context.
   */
  public CollectionsViewModel_Factory(Provider<FolderRepository> folderRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ImportDocumentUseCase> importDocumentUseCaseProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<Context> contextProvider) {
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.importDocumentUseCaseProvider = importDocumentUseCaseProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Calls get() on every provider for each request; whether repeated calls share repository
   * instances depends on how each binding is scoped.
   */
  @Override
  public CollectionsViewModel get() {
    return newInstance(folderRepositoryProvider.get(), documentRepositoryProvider.get(), noteRepositoryProvider.get(), reminderRepositoryProvider.get(), importDocumentUseCaseProvider.get(), reminderSchedulerProvider.get(), contextProvider.get());
  }

  /**
   * Static form of the constructor, taking the providers in the same order.
   */
  public static CollectionsViewModel_Factory create(
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ImportDocumentUseCase> importDocumentUseCaseProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<Context> contextProvider) {
    return new CollectionsViewModel_Factory(folderRepositoryProvider, documentRepositoryProvider, noteRepositoryProvider, reminderRepositoryProvider, importDocumentUseCaseProvider, reminderSchedulerProvider, contextProvider);
  }

  /**
   * Takes ready objects instead of providers, so a ViewModel can be built without Dagger. The
   * parameter order mirrors the CollectionsViewModel constructor, and any change there must be
   * made here, in get() and in create() together.
   */
  public static CollectionsViewModel newInstance(FolderRepository folderRepository,
      DocumentRepository documentRepository, NoteRepository noteRepository,
      ReminderRepository reminderRepository, ImportDocumentUseCase importDocumentUseCase,
      ReminderScheduler reminderScheduler, Context context) {
    return new CollectionsViewModel(folderRepository, documentRepository, noteRepository, reminderRepository, importDocumentUseCase, reminderScheduler, context);
  }
}
