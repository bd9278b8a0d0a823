/*
 * Dagger factory for the TrashViewModel key string. Both get and the static provide return
 * KeyModule.provide() after a not-null check. create always hands out the single shared instance.
 */
package com.galvilor.app.ui.screens.trash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TrashViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class postpones building that instance until create first touches it, relying on
   * lazy JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final TrashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
