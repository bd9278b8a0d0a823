/*
 * Backs the college screen with one UiState flow, filled by four collectors started at
 * construction and changed by small setters for tabs, modals, search and the note filter. Mutation
 * methods each launch a coroutine in viewModelScope, write through a repository and then set a
 * userMessage or close a modal. They never write the subject, schedule, task or note lists
 * themselves, since those lists come from the collectors. Class schedules and tasks also drive
 * ReminderScheduler: an edit cancels the old alarm before writing, and a new alarm is set with the
 * id the repository returned.
 */
package com.galvilor.app.ui.screens.college

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.NoteCategory
import com.galvilor.app.domain.model.Subject
import com.galvilor.app.domain.model.Task
import com.galvilor.app.domain.model.TaskPriority
import com.galvilor.app.domain.model.TaskStatus
import com.galvilor.app.domain.repository.ClassScheduleRepository
import com.galvilor.app.domain.repository.NoteRepository
import com.galvilor.app.domain.repository.ReminderRepository
import com.galvilor.app.domain.repository.SubjectRepository
import com.galvilor.app.domain.repository.TaskRepository
import com.galvilor.app.util.ReminderScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the five repositories and the alarm scheduler. They are internal vals, so other
 * code in the same module can reach them directly.
 */
@HiltViewModel
class CollegeViewModel @Inject constructor(
    internal val subjectRepository: SubjectRepository,
    internal val classScheduleRepository: ClassScheduleRepository,
    internal val taskRepository: TaskRepository,
    internal val noteRepository: NoteRepository,
    internal val reminderRepository: ReminderRepository,
    internal val reminderScheduler: ReminderScheduler
) : ViewModel() {

    /**
     * Every write goes through update, which retries on conflict. This keeps writes from the four
     * collectors and the UI setters from overwriting each other's fields.
     */
    internal val _uiState = MutableStateFlow(CollegeUiState())
    /**
     * A read-only view of the state for the UI.
     */
    val uiState: StateFlow<CollegeUiState> = _uiState.asStateFlow()

    init {
        // The collectors start here, so the state begins to fill as soon as the ViewModel exists.
        loadData()
    }

    /**
     * Four independent coroutines, each copying only its own fields into the state. All of them
     * are cancelled together with viewModelScope.
     */
    private fun loadData() {
        // Load subjects
        viewModelScope.launch {
            // The current search query is applied to each new subject list, so an active search
            // stays applied when subjects change.
            subjectRepository.getAllSubjects().collect { subjects ->
                val filtered = applySubjectFilter(subjects, _uiState.value.searchQuery)
                // The unfiltered list is kept so that onSearchQueryChanged can re-filter without
                // querying the repository.
                _uiState.update { it.copy(allSubjects = subjects, filteredSubjects = filtered) }
            }
        }

        // Load schedules
        viewModelScope.launch {
            classScheduleRepository.getAllSchedules().collect { schedules ->
                _uiState.update { it.copy(schedules = schedules) }
            }
        }

        // Load tasks
        viewModelScope.launch {
            taskRepository.getAllTasks().collect { tasks ->
                _uiState.update { it.copy(tasks = tasks) }
            }
        }

        // Load notes
        viewModelScope.launch {
            // Notes are re-filtered when the note list changes or the selected subject changes.
            // distinctUntilChanged keeps every other state update, including the collegeNotes
            // write below, from re-running the filter. Only NOTE notes (voice notes included) are
            // kept, and a null subject id means notes from every subject.
            combine(
                noteRepository.getAllNotes(),
                _uiState.map { it.selectedSubjectForFilter }.distinctUntilChanged()
            ) { notes, subjectId ->
                notes to subjectId
            }
                .collect { (notes, subjectId) ->
                    val filtered = notes.filter { note ->
                        note.category == NoteCategory.NOTE &&
                        (subjectId == null || note.subjectId == subjectId)
                    }
                    // This replaces whatever setSelectedSubjectForFilter wrote, now filtered from
                    // the full note list.
                    _uiState.update { it.copy(collegeNotes = filtered) }
                }
        }
    }

    fun setSelectedTab(tab: Int) {
        // The tab index is stored as given, with no range check.
        _uiState.update { it.copy(selectedTab = tab) }
    }

    fun setSelectedDayOfWeek(day: Int) {
        // The day value is stored as given. ClassSchedule.dayOfWeek uses the same field.
        _uiState.update { it.copy(selectedDayOfWeek = day) }
    }

    fun onSearchQueryChanged(query: String) {
        // Filtering inside update reads allSubjects from the same snapshot, so the query and
        // filteredSubjects always change together.
        _uiState.update { state ->
            state.copy(
                searchQuery = query,
                filteredSubjects = applySubjectFilter(state.allSubjects, query)
            )
        }
    }

    fun setShowAddSubjectModal(show: Boolean) {
        _uiState.update { it.copy(showAddSubjectModal = show) }
    }

    fun setShowAddScheduleModal(show: Boolean, day: Int? = null) {
        // The scheduleToEdit is cleared so the modal opens in add mode. When day is null, the
        // current selected day is kept.
        _uiState.update { it.copy(showAddScheduleModal = show, scheduleToEdit = null, selectedDayOfWeek = day ?: it.selectedDayOfWeek) }
    }

    fun setScheduleToEdit(schedule: ClassSchedule?) {
        // A null schedule closes the modal. A non-null one opens it on that schedule's day.
        _uiState.update { it.copy(showAddScheduleModal = schedule != null, scheduleToEdit = schedule, selectedDayOfWeek = schedule?.dayOfWeek ?: it.selectedDayOfWeek) }
    }
    fun setShowAddTaskModal(show: Boolean, initialStatus: TaskStatus = TaskStatus.TODO) {
        // Clearing taskToEdit makes the modal open as a new task. The initialStatus becomes
        // targetTaskStatus even when show is false.
        _uiState.update { it.copy(showAddTaskModal = show, taskToEdit = null, targetTaskStatus = initialStatus) }
    }

    fun setTaskToEdit(task: Task?) {
        // A null task closes the modal, and a non-null task opens it for editing.
        _uiState.update { it.copy(showAddTaskModal = task != null, taskToEdit = task) }
    }
    fun setShowAddNoteModal(show: Boolean) {
        _uiState.update { it.copy(showAddNoteModal = show) }
    }

    fun setShowVoiceRecorderModal(show: Boolean) {
        _uiState.update { it.copy(showVoiceRecorderModal = show) }
    }

    fun setSelectedSubjectForFilter(subjectId: Long?) {
        // This narrows the notes already shown, right away. The notes collector then sees the new
        // selectedSubjectForFilter and rebuilds collegeNotes from the full list.
        _uiState.update { state ->
            val filtered = state.collegeNotes.filter { note ->
                subjectId == null || note.subjectId == subjectId
            }
            state.copy(collegeNotes = filtered, selectedSubjectForFilter = subjectId)
        }
    }

    fun dismissUserMessage() {
        // Clears the message so it is not shown again.
        _uiState.update { it.copy(userMessage = null) }
    }

    // ─── Mutations ──────────────────────────────────────────────────────────────

    internal fun applySubjectFilter(subjects: List<Subject>, query: String): List<Subject> {
        // A blank or whitespace-only query returns the input list itself.
        if (query.isBlank()) return subjects
        val q = query.trim()
        return subjects.filter {
            // Matching is a case-insensitive substring test on name, professor or room, but not
            // course or semester. With query " ana ", q is "ana", which matches professor "Ana
            // Lima".
            it.name.contains(q, ignoreCase = true) ||
                it.professor.contains(q, ignoreCase = true) ||
                it.room.contains(q, ignoreCase = true)
        }
    }

    fun addSubject(
        name: String,
        professor: String,
        course: String,
        semester: String,
        room: String,
        colorHex: String
    ) {
        // A blank name returns with no write and no message.
        if (name.isBlank()) return
        viewModelScope.launch {
            // Every text field except colorHex is trimmed before saving.
            val subject = Subject(
                name = name.trim(),
                professor = professor.trim(),
                course = course.trim(),
                semester = semester.trim(),
                room = room.trim(),
                colorHex = colorHex
            )
            subjectRepository.insertSubject(subject)
            _uiState.update { it.copy(showAddSubjectModal = false, userMessage = "Disciplina \"$name\" cadastrada!") }
        }
    }

    fun updateAbsences(subject: Subject, delta: Int) {
        viewModelScope.launch {
            // Kept at 0 or above. With absences 2 and delta -5 the result is 0.
            val newAbsences = (subject.absences + delta).coerceAtLeast(0)
            // The new count and a fresh updatedAt are written back, while the other fields keep
            // the values of the passed-in subject.
            subjectRepository.updateSubject(subject.copy(absences = newAbsences, updatedAt = System.currentTimeMillis()))
        }
    }

    fun deleteSubject(subject: Subject) {
        viewModelScope.launch {
            subjectRepository.deleteSubject(subject)
            _uiState.update { it.copy(userMessage = "Disciplina removida") }
        }
    }

    /**
     * A null scheduleId inserts a new class, and a non-null one updates that class. Alarms are
     * scheduled only when setAlarm is true.
     */
    fun saveOrUpdateClassSchedule(
        scheduleId: Long?,
        subjectId: Long,
        subjectName: String,
        dayOfWeek: Int,
        startTime: String,
        endTime: String,
        room: String,
        subjectColor: String,
        setAlarm: Boolean = true
    ) {
        viewModelScope.launch {
            // Cancel old alarm if editing
            if (scheduleId != null) {
                // Cancelling an alarm that was never set does nothing.
                reminderScheduler.cancelClassAlarm(scheduleId)
            }
            // New schedules carry id 0. The real id comes from insertSchedule's return value.
            val schedule = ClassSchedule(
                id = scheduleId ?: 0,
                subjectId = subjectId,
                subjectName = subjectName,
                dayOfWeek = dayOfWeek,
                startTime = startTime,
                endTime = endTime,
                room = room,
                subjectColor = subjectColor
            )
            // For an edit, the known id is reused. For an insert, the value returned by
            // insertSchedule is used.
            val id = if (scheduleId != null) {
                classScheduleRepository.updateSchedule(schedule)
                scheduleId
            } else {
                classScheduleRepository.insertSchedule(schedule)
            }
            if (setAlarm) {
                // A fresh ClassSchedule is built with the resolved id because schedule still holds
                // 0 after an insert. The alarm must be keyed by the stored id so it can be
                // cancelled later.
                reminderScheduler.scheduleClassAlarm(
                    ClassSchedule(id = id, subjectId = subjectId, subjectName = subjectName,
                        dayOfWeek = dayOfWeek, startTime = startTime, endTime = endTime, room = room,
                        subjectColor = subjectColor)
                )
            }
            _uiState.update { 
                val msg = if (scheduleId != null) "Aula atualizada e alarme reagendado!" else "Aula adicionada à grade!"
                // Saving also closes the schedule modal.
                it.copy(userMessage = msg, showAddScheduleModal = false) 
            }
        }
    }

    fun deleteClassSchedule(schedule: ClassSchedule) {
        viewModelScope.launch {
            classScheduleRepository.deleteSchedule(schedule)
            // The alarm is cancelled with the id of the deleted schedule.
            reminderScheduler.cancelClassAlarm(schedule.id)
            _uiState.update { it.copy(userMessage = "Aula removida da grade") }
        }
    }

    fun saveOrUpdateTask(
        taskId: Long?,
        title: String,
        description: String,
        subjectId: Long?,
        dueDateMillis: Long?,
        priority: TaskPriority,
        status: TaskStatus,
        taskType: String = "PROVA",
        setAlarm: Boolean = true
    ) {
        // A blank title returns with no write, no alarm change and no message.
        if (title.isBlank()) return
        viewModelScope.launch {
            // Cancel old alarms if editing
            if (taskId != null) {
                // The previous alarm is cancelled before the update, whether or not a new one will
                // be set.
                reminderScheduler.cancelTaskAlarm(taskId)
            }
            val task = Task(
                id = taskId ?: 0,
                title = title.trim(),
                description = description.trim(),
                taskType = taskType,
                dueDateMillis = dueDateMillis,
                subjectId = subjectId,
                priority = priority,
                status = status
            )
            // This follows the same id rule as schedules: reuse taskId for edits, and use the
            // value returned by insertTask for new tasks.
            val id = if (taskId != null) {
                taskRepository.updateTask(task)
                taskId
            } else {
                taskRepository.insertTask(task)
            }
            if (setAlarm && dueDateMillis != null) {
                reminderScheduler.scheduleTaskAlarm(
                    Task(id = id, title = title.trim(), description = description.trim(),
                        dueDateMillis = dueDateMillis, subjectId = subjectId, priority = priority,
                        status = TaskStatus.TODO, taskType = taskType)
                )
            }
            _uiState.update {
                val msg = if (taskId != null) "Atividade modificada e alarme reagendado!" else "Atividade adicionada!"
                it.copy(userMessage = msg, showAddTaskModal = false)
            }
        }
    }

    fun updateTaskStatus(task: Task, newStatus: TaskStatus) {
        viewModelScope.launch {
            // Only the status and updatedAt change here. Alarms are not touched.
            taskRepository.updateTask(task.copy(status = newStatus, updatedAt = System.currentTimeMillis()))
        }
    }

    fun deleteTask(task: Task) {
        viewModelScope.launch {
            taskRepository.deleteTask(task)
            // The alarm is cancelled with the deleted task's id.
            reminderScheduler.cancelTaskAlarm(task.id)
            _uiState.update { it.copy(userMessage = "Atividade removida") }
        }
    }

    /**
     * Notes are saved with any category. However, collegeNotes keeps only NoteCategory.NOTE, so
     * other categories are stored but not shown here.
     */
    fun addCollegeNote(
        title: String,
        content: String,
        subjectId: Long?,
        category: NoteCategory = NoteCategory.NOTE,
        audioFilePath: String? = null,
        audioDurationMs: Long? = null,
        colorHex: String = "#3B82F6"
    ) {
        viewModelScope.launch {
            val note = Note(
                title = title.trim(),
                content = content.trim(),
                subjectId = subjectId,
                category = category,
                audioFilePath = audioFilePath,
                audioDurationMs = audioDurationMs,
                colorHex = colorHex
            )
            noteRepository.insertNote(note)
            // Both the text-note and voice-recorder modals are closed, because either one can lead
            // to this call.
            _uiState.update { it.copy(userMessage = "Anotação salva!", showAddNoteModal = false, showVoiceRecorderModal = false) }
        }
    }

    fun deleteNote(note: Note) {
        viewModelScope.launch {
            // The notes collector picks up the removal. This method only sets the message.
            noteRepository.deleteNote(note)
            _uiState.update { it.copy(userMessage = "Anotação excluída") }
        }
    }
}
