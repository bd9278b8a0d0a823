package com.galvilor.app.ui.screens.agenda;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AgendaViewModel_HiltModules {
  private AgendaViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey on binds() below, since the key set and the view model map are
      // matched by this exact class name.
      return "com.galvilor.app.ui.screens.agenda.AgendaViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class-name key to the view model; a mismatch with the KeyModule string leaves the
     * entry unpaired.
     */
    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.agenda.AgendaViewModel")
    public abstract ViewModel binds(AgendaViewModel vm);
  }
}
