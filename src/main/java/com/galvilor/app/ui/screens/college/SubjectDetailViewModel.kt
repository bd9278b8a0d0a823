/*
 * Backs a subject detail screen by reading a subject id from navigation arguments and loading that
 * subject once in a coroutine. It then merges the subject with schedule and task streams for the
 * same id and a loading flag into one UI state. addTask only writes through the task repository
 * and changes no local state.
 */
package com.galvilor.app.ui.screens.college

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.repository.ClassScheduleRepository
import com.galvilor.app.domain.repository.SubjectRepository
import com.galvilor.app.domain.repository.TaskRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SubjectDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val subjectRepository: SubjectRepository,
    private val classScheduleRepository: ClassScheduleRepository,
    private val taskRepository: TaskRepository,
) : ViewModel() {

    /**
     * A missing or non-numeric argument gives -1, which is still passed to every repository query.
     */
    private val subjectId: Long = savedStateHandle.get<String>("subjectId")?.toLongOrNull() ?: -1L

    private val _subject = MutableStateFlow<Subject?>(null)
    private val _isLoading = MutableStateFlow(true)

    /**
     * combine emits nothing until all four sources have produced a value, so observers first see
     * the default SubjectDetailUiState; upstream collection stops 5 seconds after the last
     * observer leaves.
     */
    val uiState: StateFlow<SubjectDetailUiState> = combine(
        _subject,
        classScheduleRepository.getSchedulesForSubject(subjectId),
        taskRepository.getTasksForSubject(subjectId),
        _isLoading,
    ) { subject, schedules, tasks, loading ->
        SubjectDetailUiState(subject = subject, schedules = schedules, tasks = tasks, isLoading = loading)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SubjectDetailUiState())

    init {
        loadSubject()
    }

    private fun loadSubject() {
        viewModelScope.launch {
            _subject.value = subjectRepository.getSubjectById(subjectId)
            // This runs after the lookup returns, even when the result is null, so loading ends
            // even if no subject is found.
            _isLoading.value = false
        }
    }

    fun addTask(title: String) {
        viewModelScope.launch {
            taskRepository.insertTask(Task(title = title, subjectId = subjectId))
        }
    }
}
