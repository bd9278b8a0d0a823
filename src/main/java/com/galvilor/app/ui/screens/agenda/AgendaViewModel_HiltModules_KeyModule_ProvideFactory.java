/*
 * Exposes KeyModule.provide() as a Dagger factory for the AgendaViewModel key string. create()
 * returns one shared instance, and get() delegates to the static provide().
 */
package com.galvilor.app.ui.screens.agenda;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AgendaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AgendaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // This throws if the @Provides method returns null; the constant string here never does.
    return Preconditions.checkNotNullFromProvides(AgendaViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AgendaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AgendaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
