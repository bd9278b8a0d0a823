/*
 * Dagger factory for the ViewerViewModel key string. Both get and the static provide return
 * KeyModule.provide() after a not-null check. create always returns one shared instance.
 */
package com.galvilor.app.ui.screens.viewer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ViewerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class builds the shared instance only when create first references it, using lazy
   * JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
