/*
 * Supplies the DocumentDetailViewModel key string as a Factory. get() and provide() both return
 * KeyModule's value after a null check that throws NullPointerException if it were null. create()
 * returns one shared instance, kept in a holder class that is loaded lazily.
 */
package com.galvilor.app.ui.screens.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DocumentDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DocumentDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DocumentDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
