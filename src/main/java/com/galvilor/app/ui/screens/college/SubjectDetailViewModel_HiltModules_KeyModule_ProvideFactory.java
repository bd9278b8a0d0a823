/*
 * Wraps SubjectDetailViewModel's KeyModule.provide() as a Dagger factory of the key string.
 * create() hands out one shared instance, and get() delegates to the static provide().
 */
package com.galvilor.app.ui.screens.college;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubjectDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubjectDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check throws only when provide() returns null, which its constant string never does.
    return Preconditions.checkNotNullFromProvides(SubjectDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubjectDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubjectDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
