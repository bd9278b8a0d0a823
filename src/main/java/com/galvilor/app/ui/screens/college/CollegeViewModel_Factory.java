/*
 * Builds CollegeViewModel for Dagger from six providers: subjects, class schedules, tasks, notes,
 * reminders and the reminder scheduler. The constructor only keeps the providers. Every get()
 * resolves all six in constructor order and hands them to newInstance(), so each requested
 * ViewModel is wired at that moment rather than when the factory is made.
 */
package com.galvilor.app.ui.screens.college;

import com.galvilor.app.domain.repository.ClassScheduleRepository;
import com.galvilor.app.domain.repository.NoteRepository;
import com.galvilor.app.domain.repository.ReminderRepository;
import com.galvilor.app.domain.repository.SubjectRepository;
import com.galvilor.app.domain.repository.TaskRepository;
import com.galvilor.app.util.ReminderScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollegeViewModel_Factory implements Factory<CollegeViewModel> {
  private final Provider<SubjectRepository> subjectRepositoryProvider;

  private final Provider<ClassScheduleRepository> classScheduleRepositoryProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  private final Provider<NoteRepository> noteRepositoryProvider;

  private final Provider<ReminderRepository> reminderRepositoryProvider;

  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  /**
   * Stores the providers without calling them, so the factory can exist before any repository is
   * built.
   */
  public CollegeViewModel_Factory(Provider<SubjectRepository> subjectRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    this.subjectRepositoryProvider = subjectRepositoryProvider;
    this.classScheduleRepositoryProvider = classScheduleRepositoryProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
  }

  /**
   * Resolves the providers left to right in the ViewModel's parameter order; a provider that
   * throws stops construction before newInstance() runs.
   */
  @Override
  public CollegeViewModel get() {
    return newInstance(subjectRepositoryProvider.get(), classScheduleRepositoryProvider.get(), taskRepositoryProvider.get(), noteRepositoryProvider.get(), reminderRepositoryProvider.get(), reminderSchedulerProvider.get());
  }

  /**
   * Static twin of the constructor, with the same parameter order.
   */
  public static CollegeViewModel_Factory create(
      Provider<SubjectRepository> subjectRepositoryProvider,
      Provider<ClassScheduleRepository> classScheduleRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<NoteRepository> noteRepositoryProvider,
      Provider<ReminderRepository> reminderRepositoryProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    return new CollegeViewModel_Factory(subjectRepositoryProvider, classScheduleRepositoryProvider, taskRepositoryProvider, noteRepositoryProvider, reminderRepositoryProvider, reminderSchedulerProvider);
  }

  /**
   * Builds directly from resolved objects. When a dependency is added or removed, keep this
   * parameter list in step with CollegeViewModel's constructor, get() and create().
   */
  public static CollegeViewModel newInstance(SubjectRepository subjectRepository,
      ClassScheduleRepository classScheduleRepository, TaskRepository taskRepository,
      NoteRepository noteRepository, ReminderRepository reminderRepository,
      ReminderScheduler reminderScheduler) {
    return new CollegeViewModel(subjectRepository, classScheduleRepository, taskRepository, noteRepository, reminderRepository, reminderScheduler);
  }
}
