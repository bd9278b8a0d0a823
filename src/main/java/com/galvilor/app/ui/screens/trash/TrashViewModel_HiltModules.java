package com.galvilor.app.ui.screens.trash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TrashViewModel_HiltModules {
  private TrashViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds below; both name the TrashViewModel class by
      // its full name.
      return "com.galvilor.app.ui.screens.trash.TrashViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map entry under this key resolves to whatever binding supplies TrashViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.trash.TrashViewModel")
    public abstract ViewModel binds(TrashViewModel vm);
  }
}
