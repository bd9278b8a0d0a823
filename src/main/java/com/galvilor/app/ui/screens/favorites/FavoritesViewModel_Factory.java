/*
 * Builds FavoritesViewModel from a single DocumentRepository provider. create() wraps the provider
 * in a factory, and get() resolves it anew on each call and passes the result to newInstance,
 * which calls the constructor.
 */
package com.galvilor.app.ui.screens.favorites;

import com.galvilor.app.domain.repository.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesViewModel_Factory implements Factory<FavoritesViewModel> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  public FavoritesViewModel_Factory(Provider<DocumentRepository> documentRepositoryProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public FavoritesViewModel get() {
    // Each call yields a new view model. Whether the repository instance is shared depends on the
    // provider's scope.
    return newInstance(documentRepositoryProvider.get());
  }

  public static FavoritesViewModel_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new FavoritesViewModel_Factory(documentRepositoryProvider);
  }

  public static FavoritesViewModel newInstance(DocumentRepository documentRepository) {
    return new FavoritesViewModel(documentRepository);
  }
}
