/*
 * Creates SecurityViewModel instances for Dagger from a single stored provider of
 * UserPreferencesRepository. get() reads the provider and hands the repository to newInstance,
 * which calls the constructor. create() builds a factory around a given provider.
 */
package com.galvilor.app.ui.screens.security;

import com.galvilor.app.data.local.preferences.UserPreferencesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityViewModel_Factory implements Factory<SecurityViewModel> {
  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  public SecurityViewModel_Factory(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
  }

  @Override
  public SecurityViewModel get() {
    // The provider is queried on every get(), and nothing is stored, so each call produces a new
    // view model.
    return newInstance(userPreferencesRepositoryProvider.get());
  }

  public static SecurityViewModel_Factory create(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider) {
    return new SecurityViewModel_Factory(userPreferencesRepositoryProvider);
  }

  public static SecurityViewModel newInstance(
      UserPreferencesRepository userPreferencesRepository) {
    return new SecurityViewModel(userPreferencesRepository);
  }
}
