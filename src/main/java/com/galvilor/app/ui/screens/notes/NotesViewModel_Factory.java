/*
 * Creates NotesViewModel instances for Dagger. The constructor stores three providers. Each get()
 * call takes one note, one folder and one document repository from them and passes them to
 * newInstance, which calls the NotesViewModel constructor. create() is the static way to wrap the
 * providers, and newInstance also works directly with repositories you already have. Nothing is
 * cached here, so every get() builds a new view model.
 */
package com.galvilor.app.ui.screens.notes;

import com.galvilor.app.domain.repository.DocumentRepository;
import com.galvilor.app.domain.repository.FolderRepository;
import com.galvilor.app.domain.repository.NoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  /**
   * Every get() reads each provider again, so the provider's own scope decides whether view models
   * share a repository.
   */
  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<FolderRepository> folderRepositoryProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  public NotesViewModel_Factory(Provider<NoteRepository> noteRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider) {
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.folderRepositoryProvider = folderRepositoryProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public NotesViewModel get() {
    // Provider values are passed in constructor order: note, folder, document.
    return newInstance(noteRepositoryProvider.get(), folderRepositoryProvider.get(), documentRepositoryProvider.get());
  }

  public static NotesViewModel_Factory create(
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<FolderRepository> folderRepositoryProvider,
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new NotesViewModel_Factory(noteRepositoryProvider, folderRepositoryProvider, documentRepositoryProvider);
  }

  public static NotesViewModel newInstance(NoteRepository noteRepository,
      FolderRepository folderRepository, DocumentRepository documentRepository) {
    return new NotesViewModel(noteRepository, folderRepository, documentRepository);
  }
}
