/*
 * Supplies FileExportManager objects to Dagger from a single Context provider. get reads the
 * provider and passes the context to newInstance, which calls the constructor. create only wraps
 * the provider, so each get call builds a new manager.
 */
package com.galvilor.app.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileExportManager_Factory implements Factory<FileExportManager> {
  private final Provider<Context> contextProvider;

  public FileExportManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileExportManager get() {
    return newInstance(contextProvider.get());
  }

  public static FileExportManager_Factory create(Provider<Context> contextProvider) {
    return new FileExportManager_Factory(contextProvider);
  }

  public static FileExportManager newInstance(Context context) {
    return new FileExportManager(context);
  }
}
