/*
 * Holds the lock screen's state: the stored preferences, whether the user is unlocked, the active
 * input mode and the last error text.
 */
package com.galvilor.app.ui.screens.security

import com.galvilor.app.data.local.preferences.SecurityLockType
import com.galvilor.app.data.local.preferences.UserPreferences

data class SecurityUiState(
    val userPreferences: UserPreferences = UserPreferences(),
    val isAuthenticated: Boolean = false,
    val currentMode: SecurityLockType = SecurityLockType.PIN,
    val errorMessage: String? = null
)
