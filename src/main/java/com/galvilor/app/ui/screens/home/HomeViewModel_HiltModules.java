/*
 * Registers HomeViewModel for Hilt's view model lookup in two parts. BindsModule adds the view
 * model to a string-keyed map in the ViewModel component, and KeyModule adds the same key to the
 * key set in the activity-retained component.
 */
package com.galvilor.app.ui.screens.home;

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

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.home.HomeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HomeViewModel vm);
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
      // This string must equal both HomeViewModel's fully qualified name and the StringKey above.
      // If the class moves or is renamed, both must change together.
      return "com.galvilor.app.ui.screens.home.HomeViewModel";
    }
  }
}
