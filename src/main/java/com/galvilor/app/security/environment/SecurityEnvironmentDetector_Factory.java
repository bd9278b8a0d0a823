/*
 * Hands Dagger SecurityEnvironmentDetector objects: create() returns one shared factory, and each
 * get() builds a fresh detector through newInstance().
 */
package com.galvilor.app.security.environment;

import dagger.internal.Factory;

public final class SecurityEnvironmentDetector_Factory implements Factory<SecurityEnvironmentDetector> {
  @Override
  public SecurityEnvironmentDetector get() {
    return newInstance();
  }

  public static SecurityEnvironmentDetector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SecurityEnvironmentDetector newInstance() {
    return new SecurityEnvironmentDetector();
  }

  /**
   * The holder class makes the JVM build INSTANCE when create() first runs, both lazily and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final SecurityEnvironmentDetector_Factory INSTANCE = new SecurityEnvironmentDetector_Factory();
  }
}
