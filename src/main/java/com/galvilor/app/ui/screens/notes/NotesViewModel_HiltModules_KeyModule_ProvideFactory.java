/*
 * Exposes KeyModule.provide() as a Factory<String>. Both get() and the static provide() return the
 * view model's key after a non-null check.
 */
package com.galvilor.app.ui.screens.notes;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NotesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NotesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The factory holds no state, so create() returns this one instance, built lazily when the
   * holder class first loads.
   */
  private static final class InstanceHolder {
    private static final NotesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
