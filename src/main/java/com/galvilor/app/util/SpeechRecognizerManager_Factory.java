/*
 * Supplies SpeechRecognizerManager objects to Dagger. create only stores a Context provider. get
 * reads it and calls newInstance, which constructs the manager.
 */
package com.galvilor.app.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeechRecognizerManager_Factory implements Factory<SpeechRecognizerManager> {
  private final Provider<Context> contextProvider;

  public SpeechRecognizerManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SpeechRecognizerManager get() {
    // The context is fetched on each call, and no manager is kept here, so two get calls return
    // two separate managers.
    return newInstance(contextProvider.get());
  }

  public static SpeechRecognizerManager_Factory create(Provider<Context> contextProvider) {
    return new SpeechRecognizerManager_Factory(contextProvider);
  }

  public static SpeechRecognizerManager newInstance(Context context) {
    return new SpeechRecognizerManager(context);
  }
}
