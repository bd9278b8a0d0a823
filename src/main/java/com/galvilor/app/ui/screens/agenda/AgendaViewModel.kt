/*
 * Merges stored class schedules and pending tasks with the chosen weekday and view mode; any
 * change in those four flows emits a fresh AgendaUiState.
 */
package com.galvilor.app.ui.screens.agenda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.repository.ClassScheduleRepository
import com.galvilor.app.domain.repository.TaskRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AgendaViewModel @Inject constructor(
    private val classScheduleRepository: ClassScheduleRepository,
    private val taskRepository: TaskRepository
) : ViewModel() {

    /**
     * Starts at today's weekday in Calendar numbering, where SUNDAY is 1 and SATURDAY is 7.
     */
    private val _selectedDayOfWeek = MutableStateFlow(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
    private val _viewMode = MutableStateFlow(AgendaViewMode.WEEKLY)

    /**
     * combine emits only after all four flows have emitted once, so until then subscribers see the
     * empty default state. The upstream stays collected for 5 seconds after the last subscriber
     * leaves, so a quick resubscribe finds it still running.
     */
    val uiState: StateFlow<AgendaUiState> = combine(
        classScheduleRepository.getAllSchedules(),
        taskRepository.getPendingTasks(),
        _selectedDayOfWeek,
        _viewMode
    ) { schedules, tasks, selectedDay, viewMode ->
        AgendaUiState(
            // Only the classes on the selected weekday are shown
            schedules = schedules.filter { it.dayOfWeek == selectedDay },
            tasks = tasks,
            selectedDayOfWeek = selectedDay,
            viewMode = viewMode
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = AgendaUiState()
    )

    /**
     * There is no range check, so a day that no schedule carries just yields an empty schedule
     * list.
     */
    fun selectDay(dayOfWeek: Int) { _selectedDayOfWeek.value = dayOfWeek }
    fun setViewMode(mode: AgendaViewMode) { _viewMode.value = mode }
}
