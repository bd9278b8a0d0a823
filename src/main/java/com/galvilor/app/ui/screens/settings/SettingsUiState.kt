/*
 * Holds one snapshot of the settings screen: saved user preferences, a visibility flag for each
 * dialog, progress flags for backup export and update checks, any update found, and an optional
 * message. By default every dialog is hidden and nothing is in progress.
 */
package com.galvilor.app.ui.screens.settings

import com.galvilor.app.data.local.preferences.UserPreferences
import com.galvilor.app.util.UpdateInfo

data class SettingsUiState(
    val userPreferences: UserPreferences = UserPreferences(),
    val showPinDialog: Boolean = false,
    val showPatternSetupDialog: Boolean = false,
    val showProfileDialog: Boolean = false,
    val showBackupConsentDialog: Boolean = false,
    val showLgpdDialog: Boolean = false,
    val showTermsDialog: Boolean = false,
    val showCreatorDialog: Boolean = false,
    val showChangelogDialog: Boolean = false,
    val showPermissionsDialog: Boolean = false,
    val isExportingBackup: Boolean = false,
    val isCheckingUpdates: Boolean = false,
    val availableUpdateInfo: UpdateInfo? = null,
    val userMessage: String? = null
)
