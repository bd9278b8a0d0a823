/*
 * Registers FavoritesViewModel for Hilt's view model lookup in two parts. BindsModule maps the
 * class-name key to the view model in the ViewModel component, and KeyModule adds the same key to
 * the key set in the activity-retained component.
 */
package com.galvilor.app.ui.screens.favorites;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public final class FavoritesViewModel_HiltModules {
  private FavoritesViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.favorites.FavoritesViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FavoritesViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galvilor.app.ui.screens.favorites.FavoritesViewModel";
    }
  }
}
