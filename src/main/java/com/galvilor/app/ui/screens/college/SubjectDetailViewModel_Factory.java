/*
 * Builds SubjectDetailViewModel for Dagger from a SavedStateHandle and three repository providers
 * for subjects, class schedules and tasks. Each get() resolves all four and passes them to
 * newInstance() in constructor order.
 */
package com.galvilor.app.ui.screens.college;

import androidx.lifecycle.SavedStateHandle;

import com.galvilor.app.domain.repository.ClassScheduleRepository;
import com.galvilor.app.domain.repository.SubjectRepository;
import com.galvilor.app.domain.repository.TaskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubjectDetailViewModel_Factory implements Factory<SubjectDetailViewModel> {
  /**
   * Under Hilt's ViewModelComponent, this provider yields the handle that belongs to the ViewModel
   * being built and holds its saved state.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SubjectRepository> subjectRepositoryProvider;

  private final Provider<ClassScheduleRepository> classScheduleRepositoryProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  public SubjectDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SubjectRepository> subjectRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.subjectRepositoryProvider = subjectRepositoryProvider;
    this.classScheduleRepositoryProvider = classScheduleRepositoryProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  /**
   * The SavedStateHandle is resolved first, matching the first constructor parameter; all four
   * providers are read on every call.
   */
  @Override
  public SubjectDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), subjectRepositoryProvider.get(), classScheduleRepositoryProvider.get(), taskRepositoryProvider.get());
  }

  /**
   * Static form of the constructor, with the same parameter order.
   */
  public static SubjectDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SubjectRepository> subjectRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    return new SubjectDetailViewModel_Factory(savedStateHandleProvider, subjectRepositoryProvider, classScheduleRepositoryProvider, taskRepositoryProvider);
  }

  /**
   * Callers who build without Dagger must supply their own SavedStateHandle; the parameter order
   * mirrors the SubjectDetailViewModel constructor.
   */
  public static SubjectDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      SubjectRepository subjectRepository, ClassScheduleRepository classScheduleRepository,
      TaskRepository taskRepository) {
    return new SubjectDetailViewModel(savedStateHandle, subjectRepository, classScheduleRepository, taskRepository);
  }
}
