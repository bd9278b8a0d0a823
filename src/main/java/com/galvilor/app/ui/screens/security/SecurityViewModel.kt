/*
 * Drives the lock screen by copying stored preferences into one state flow and checking PIN or
 * pattern entries against the stored hashes. The collector started in init keeps userPreferences
 * current, so both verify methods compare against the hashes from the latest emitted preferences.
 * Before the first emission, they compare against the default UserPreferences. A match sets
 * isAuthenticated and clears the error, while a miss only sets an error message. lock and
 * switchMode reset parts of the state without touching preferences.
 */
package com.galvilor.app.ui.screens.security

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.data.local.preferences.SecurityLockType
import com.galvilor.app.data.local.preferences.UserPreferencesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SecurityViewModel @Inject constructor(
    private val userPreferencesRepository: UserPreferencesRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SecurityUiState())
    val uiState: StateFlow<SecurityUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            userPreferencesRepository.userPreferencesFlow.collect { prefs ->
                _uiState.update { 
                    // Every preference emission recomputes currentMode, so a mode chosen through
                    // switchMode is overwritten whenever preferences change, and a non-blank
                    // pattern hash takes priority over PIN.
                    it.copy(
                        userPreferences = prefs,
                        // Set initial mode based on what is enabled
                        currentMode = if (prefs.patternHash.isNotBlank()) SecurityLockType.PATTERN else SecurityLockType.PIN
                    )
                }
            }
        }
    }

    fun verifyPin(pin: String) {
        val isValid = userPreferencesRepository.verifyPin(pin, _uiState.value.userPreferences.pinHash)
        if (isValid) {
            _uiState.update { it.copy(isAuthenticated = true, errorMessage = null) }
        } else {
            // isAuthenticated is left unchanged, so a wrong entry does not revoke an unlock that
            // has already happened.
            _uiState.update { it.copy(errorMessage = "PIN incorreto. Tente novamente.") }
        }
    }

    fun verifyPattern(pattern: String) {
        val isValid = userPreferencesRepository.verifyPattern(pattern, _uiState.value.userPreferences.patternHash)
        if (isValid) {
            _uiState.update { it.copy(isAuthenticated = true, errorMessage = null) }
        } else {
            _uiState.update { it.copy(errorMessage = "Padrão incorreto. Tente novamente.") }
        }
    }

    /**
     * Starts a new lock: an unlock from before the app was stopped no longer counts.
     */
    fun lock() {
        _uiState.update { it.copy(isAuthenticated = false, errorMessage = null) }
    }

    fun switchMode(mode: SecurityLockType) {
        _uiState.update { it.copy(currentMode = mode, errorMessage = null) }
    }
}
