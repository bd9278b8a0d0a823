/*
 * Registers SubjectDetailViewModel with Hilt through a matched pair of modules. KeyModule puts the
 * class name into the activity-retained key set, and BindsModule binds the ViewModel under that
 * same name in the ViewModel component.
 */
package com.galvilor.app.ui.screens.college;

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

public final class SubjectDetailViewModel_HiltModules {
  private SubjectDetailViewModel_HiltModules() {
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
      return "com.galvilor.app.ui.screens.college.SubjectDetailViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.college.SubjectDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SubjectDetailViewModel vm);
  }
}
