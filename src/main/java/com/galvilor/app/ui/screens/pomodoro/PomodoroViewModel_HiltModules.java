package com.galvilor.app.ui.screens.pomodoro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PomodoroViewModel_HiltModules {
  private PomodoroViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Map key and the KeyModule string are both literal copies of the class name, so renaming the
     * class means updating both or the lookup fails.
     */
    @Binds
    @IntoMap
    @StringKey("com.galvilor.app.ui.screens.pomodoro.PomodoroViewModel")
    public abstract ViewModel binds(PomodoroViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.galvilor.app.ui.screens.pomodoro.PomodoroViewModel";
    }
  }
}
