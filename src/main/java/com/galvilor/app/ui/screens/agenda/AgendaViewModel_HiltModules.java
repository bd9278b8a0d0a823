/*
 * Registers AgendaViewModel with Hilt in two halves that share one string key. KeyModule adds the
 * class name to the activity-retained key set, and BindsModule maps that same name to the
 * ViewModel in the ViewModel component.
 */
package com.galvilor.app.ui.screens.agenda;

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

public final class AgendaViewModel_HiltModules {
  private AgendaViewModel_HiltModules() {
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
      return "com.galvilor.app.ui.screens.agenda.AgendaViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this StringKey identical to the string KeyModule.provide() returns, because the two
     * halves are paired only by that text.
     */
    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.agenda.AgendaViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AgendaViewModel vm);
  }
}
