/*
 * Registers DocumentDetailViewModel with Hilt's view model lookup in two parts. BindsModule puts
 * the view model into a string-keyed map in the ViewModel component. KeyModule adds the same key
 * to a set in the activity-retained component, which names the classes that can be looked up. Both
 * strings equal the class's fully qualified name and must stay identical to each other and to that
 * name.
 */
package com.galvilor.app.ui.screens.detail;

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

public final class DocumentDetailViewModel_HiltModules {
  private DocumentDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.detail.DocumentDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(DocumentDetailViewModel vm);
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
      return "com.galvilor.app.ui.screens.detail.DocumentDetailViewModel";
    }
  }
}
