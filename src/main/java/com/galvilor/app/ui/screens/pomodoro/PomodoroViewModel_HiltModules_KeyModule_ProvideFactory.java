/*
 * Wraps KeyModule.provide() as a Factory<String>, so get() and static provide() both return the
 * view model's key after a non-null check.
 */
package com.galvilor.app.ui.screens.pomodoro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PomodoroViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PomodoroViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PomodoroViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory carries no fields, so this holder class lazily builds the single instance that
   * create() returns.
   */
  private static final class InstanceHolder {
    private static final PomodoroViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PomodoroViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
