/*
 * Builds SettingsViewModel objects for Dagger. The public constructor and the static create only
 * store three providers and read none of them. Each call to get pulls one value from each provider
 * and passes the values to newInstance, which calls the SettingsViewModel constructor in the order
 * preferences repository, backup manager, context.
 */
package com.galvilor.app.ui.screens.settings;

import android.content.Context;

import com.galvilor.app.data.local.preferences.UserPreferencesRepository;
import com.galvilor.app.data.local.storage.BackupManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<UserPreferencesRepository> userPreferencesRepositoryProvider;

  private final Provider<BackupManager> backupManagerProvider;

  private final Provider<Context> contextProvider;

  public SettingsViewModel_Factory(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<BackupManager> backupManagerProvider, Provider<Context> contextProvider) {
    this.userPreferencesRepositoryProvider = userPreferencesRepositoryProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsViewModel get() {
    // All three providers are queried on every call, in argument order, and nothing is cached
    // here, so each get returns a new view model.
    return newInstance(userPreferencesRepositoryProvider.get(), backupManagerProvider.get(), contextProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<UserPreferencesRepository> userPreferencesRepositoryProvider,
      Provider<BackupManager> backupManagerProvider, Provider<Context> contextProvider) {
    return new SettingsViewModel_Factory(userPreferencesRepositoryProvider, backupManagerProvider, contextProvider);
  }

  public static SettingsViewModel newInstance(
      UserPreferencesRepository userPreferencesRepository, BackupManager backupManager,
      Context context) {
    return new SettingsViewModel(userPreferencesRepository, backupManager, context);
  }
}
