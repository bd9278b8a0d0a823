/*
 * Hands Dagger AppIntegrityChecker objects: create() returns one shared factory, and each get()
 * builds a fresh checker through its no-argument constructor.
 */
package com.galvilor.app.security.integrity;

import dagger.internal.Factory;

public final class AppIntegrityChecker_Factory implements Factory<AppIntegrityChecker> {
  @Override
  public AppIntegrityChecker get() {
    return newInstance();
  }

  public static AppIntegrityChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppIntegrityChecker newInstance() {
    return new AppIntegrityChecker();
  }

  /**
   * Class initialization of this holder makes the single factory instance lazy and thread-safe.
   */
  private static final class InstanceHolder {
    private static final AppIntegrityChecker_Factory INSTANCE = new AppIntegrityChecker_Factory();
  }
}
