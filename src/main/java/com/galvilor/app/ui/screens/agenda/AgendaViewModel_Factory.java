/*
 * Builds AgendaViewModel for Dagger from two repository providers. The constructor stores the
 * providers, and each get() resolves both and passes them to newInstance(), which calls the
 * ViewModel constructor.
 */
package com.galvilor.app.ui.screens.agenda;

import com.galvilor.app.domain.repository.ClassScheduleRepository;
import com.galvilor.app.domain.repository.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AgendaViewModel_Factory implements Factory<AgendaViewModel> {
  private final Provider<ClassScheduleRepository> classScheduleRepositoryProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  public AgendaViewModel_Factory(
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    this.classScheduleRepositoryProvider = classScheduleRepositoryProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  /**
   * The providers are read on every call, so no repository is resolved until a ViewModel is
   * actually requested.
   */
  @Override
  public AgendaViewModel get() {
    return newInstance(classScheduleRepositoryProvider.get(), taskRepositoryProvider.get());
  }

  public static AgendaViewModel_Factory create(
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    return new AgendaViewModel_Factory(classScheduleRepositoryProvider, taskRepositoryProvider);
  }

  /**
   * The arguments are positional and follow the ViewModel constructor's order: schedule repository
   * first, task repository second.
   */
  public static AgendaViewModel newInstance(ClassScheduleRepository classScheduleRepository,
      TaskRepository taskRepository) {
    return new AgendaViewModel(classScheduleRepository, taskRepository);
  }
}
