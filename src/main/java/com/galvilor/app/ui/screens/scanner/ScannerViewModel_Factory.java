/*
 * Creates ScannerViewModel instances for Dagger from one stored provider. Each get() takes a
 * ScanDocumentUseCase from it and passes it to newInstance, which calls the constructor. create()
 * wraps a provider in a new factory.
 */
package com.galvilor.app.ui.screens.scanner;

import com.galvilor.app.domain.usecase.ScanDocumentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannerViewModel_Factory implements Factory<ScannerViewModel> {
  private final Provider<ScanDocumentUseCase> scanDocumentUseCaseProvider;

  public ScannerViewModel_Factory(Provider<ScanDocumentUseCase> scanDocumentUseCaseProvider) {
    this.scanDocumentUseCaseProvider = scanDocumentUseCaseProvider;
  }

  @Override
  public ScannerViewModel get() {
    // The provider is read on every call and no view model is cached, so repeated get() calls
    // return distinct instances.
    return newInstance(scanDocumentUseCaseProvider.get());
  }

  public static ScannerViewModel_Factory create(
      Provider<ScanDocumentUseCase> scanDocumentUseCaseProvider) {
    return new ScannerViewModel_Factory(scanDocumentUseCaseProvider);
  }

  public static ScannerViewModel newInstance(ScanDocumentUseCase scanDocumentUseCase) {
    return new ScannerViewModel(scanDocumentUseCase);
  }
}
