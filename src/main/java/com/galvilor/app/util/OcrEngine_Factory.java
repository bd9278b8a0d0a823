/*
 * Supplies OcrEngine objects to Dagger. create stores a Context provider without reading it. Each
 * get call reads the context once and passes it through newInstance to a new OcrEngine.
 */
package com.galvilor.app.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OcrEngine_Factory implements Factory<OcrEngine> {
  private final Provider<Context> contextProvider;

  public OcrEngine_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OcrEngine get() {
    return newInstance(contextProvider.get());
  }

  public static OcrEngine_Factory create(Provider<Context> contextProvider) {
    return new OcrEngine_Factory(contextProvider);
  }

  public static OcrEngine newInstance(Context context) {
    return new OcrEngine(context);
  }
}
