package com.galvilor.app.ui.screens.college;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SubjectDetailViewModel_HiltModules {
  private SubjectDetailViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey value below; a typo in either string separates the key from its
      // bound view model.
      return "com.galvilor.app.ui.screens.college.SubjectDetailViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.college.SubjectDetailViewModel")
    public abstract ViewModel binds(SubjectDetailViewModel vm);
  }
}
