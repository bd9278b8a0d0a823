/*
 * Builds ViewerViewModel objects for Dagger from seven providers, one per constructor argument.
 * Neither the constructor nor create reads a provider. get asks each provider for a value and
 * passes the values to newInstance. newInstance calls the ViewerViewModel constructor with the
 * document, folder, note and reminder repositories, the reminder scheduler, the preferences
 * repository and the saved-state handle, in that fixed order.
 */
package com.galvilor.app.ui.screens.viewer;

import androidx.lifecycle.SavedStateHandle;

import com.galvilor.app.data.local.preferences.UserPreferencesRepository;
import com.galvilor.app.domain.repository.DocumentRepository;
import com.galvilor.app.domain.repository.FolderRepository;
import com.galvilor.app.domain.repository.NoteRepository;
import com.galvilor.app.domain.repository.ReminderRepository;
import com.galvilor.app.util.ReminderScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewerViewModel_Factory implements Factory<ViewerViewModel> {
  /**
   * The seven final provider fields follow the constructor parameter order. Adding or reordering a
   * dependency means changing the fields, constructor, create, get and newInstance together.
   */
  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<FolderRepository> folderRepositoryProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  /**
   * SavedStateHandle is the androidx lifecycle handle for this view model's saved key-value state.
   * It arrives through a provider like the repositories.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ViewerViewModel_Factory(Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ViewerViewModel get() {
    // Every call reads all seven providers in argument order and returns a new view model. The
    // factory keeps no reference to what it built.
    return newInstance(documentRepositoryProvider.get(), folderRepositoryProvider.get(), noteRepositoryProvider.get(), reminderRepositoryProvider.get(), reminderSchedulerProvider.get(), userPreferencesRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ViewerViewModel_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ViewerViewModel_Factory(documentRepositoryProvider, folderRepositoryProvider, noteRepositoryProvider, reminderRepositoryProvider, reminderSchedulerProvider, userPreferencesRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Callers that already hold the dependencies can build a view model here without providers. The
   * arguments go straight to the constructor with no checks in this class.
   */
  public static ViewerViewModel newInstance(DocumentRepository documentRepository,
      FolderRepository folderRepository, NoteRepository noteRepository,
      ReminderRepository reminderRepository, ReminderScheduler reminderScheduler,
      UserPreferencesRepository userPreferencesRepository, SavedStateHandle savedStateHandle) {
    return new ViewerViewModel(documentRepository, folderRepository, noteRepository, reminderRepository, reminderScheduler, userPreferencesRepository, savedStateHandle);
  }
}
