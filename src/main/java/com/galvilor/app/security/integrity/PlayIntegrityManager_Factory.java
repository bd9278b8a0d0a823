/*
 * Hands Dagger PlayIntegrityManager objects: create() returns one shared, stateless factory, and
 * each get() builds a new manager through newInstance().
 */
package com.galvilor.app.security.integrity;

import dagger.internal.Factory;

public final class PlayIntegrityManager_Factory implements Factory<PlayIntegrityManager> {
  @Override
  public PlayIntegrityManager get() {
    return newInstance();
  }

  public static PlayIntegrityManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayIntegrityManager newInstance() {
    return new PlayIntegrityManager();
  }

  /**
   * INSTANCE is built once, when create() first loads this holder class.
   */
  private static final class InstanceHolder {
    private static final PlayIntegrityManager_Factory INSTANCE = new PlayIntegrityManager_Factory();
  }
}
