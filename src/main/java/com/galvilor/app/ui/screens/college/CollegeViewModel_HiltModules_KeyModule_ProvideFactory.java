/*
 * Exposes CollegeViewModel's KeyModule.provide() as a Dagger factory of the key string. create()
 * returns one shared instance, and get() calls the static provide().
 */
package com.galvilor.app.ui.screens.college;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CollegeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CollegeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() returns null; the constant string it returns never triggers this.
    return Preconditions.checkNotNullFromProvides(CollegeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CollegeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CollegeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
