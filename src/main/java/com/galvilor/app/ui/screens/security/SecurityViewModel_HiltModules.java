/*
 * Registers SecurityViewModel with Hilt's view-model lookup. BindsModule is installed in
 * ViewModelComponent and binds the view model into the string-keyed ViewModel map. KeyModule is
 * installed in ActivityRetainedComponent and contributes the same key to the key set.
 */
package com.galvilor.app.ui.screens.security;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

public final class SecurityViewModel_HiltModules {
  private SecurityViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.security.SecurityViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SecurityViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.galvilor.app.ui.screens.security.SecurityViewModel";
    }
  }
}
