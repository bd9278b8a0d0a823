/*
 * Creates PomodoroViewModel instances for Dagger. Each get() reads three stored providers, for a
 * pomodoro repository, a subject repository and a Context, and passes the values to newInstance,
 * which runs the PomodoroViewModel constructor. create() wraps the providers in a new factory, and
 * newInstance accepts ready values directly. Nothing is cached, so each get() yields a fresh view
 * model.
 */
package com.galvilor.app.ui.screens.pomodoro;

import android.content.Context;

import com.galvilor.app.domain.repository.PomodoroRepository;
import com.galvilor.app.domain.repository.SubjectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PomodoroViewModel_Factory implements Factory<PomodoroViewModel> {
  private final Provider<PomodoroRepository> pomodoroRepositoryProvider;

  private final Provider<SubjectRepository> subjectRepositoryProvider;

  /**
   * The Context comes from whatever binding backs this provider. This class does not check what
   * kind of Context it is.
   */
  private final Provider<Context> contextProvider;

  public PomodoroViewModel_Factory(Provider<PomodoroRepository> pomodoroRepositoryProvider,
      Provider<SubjectRepository> subjectRepositoryProvider, Provider<Context> contextProvider) {
    this.pomodoroRepositoryProvider = pomodoroRepositoryProvider;
    this.subjectRepositoryProvider = subjectRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PomodoroViewModel get() {
    // Arguments follow constructor order: repository, subject repository, context.
    return newInstance(pomodoroRepositoryProvider.get(), subjectRepositoryProvider.get(), contextProvider.get());
  }

  public static PomodoroViewModel_Factory create(
      Provider<PomodoroRepository> pomodoroRepositoryProvider,
      Provider<SubjectRepository> subjectRepositoryProvider, Provider<Context> contextProvider) {
    return new PomodoroViewModel_Factory(pomodoroRepositoryProvider, subjectRepositoryProvider, contextProvider);
  }

  public static PomodoroViewModel newInstance(PomodoroRepository pomodoroRepository,
      SubjectRepository subjectRepository, Context context) {
    return new PomodoroViewModel(pomodoroRepository, subjectRepository, context);
  }
}
