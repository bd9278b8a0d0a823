/*
 * Registers ViewerViewModel with Hilt in two modules. KeyModule adds the class-name string to the
 * view model key set in the activity-retained component. BindsModule maps that same string to the
 * view model in the view model component. Both literals must stay identical, including the package
 * path, so the key set and the map entry match.
 */
package com.galvilor.app.ui.screens.viewer;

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

public final class ViewerViewModel_HiltModules {
  private ViewerViewModel_HiltModules() {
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
      return "com.galvilor.app.ui.screens.viewer.ViewerViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.viewer.ViewerViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ViewerViewModel vm);
  }
}
