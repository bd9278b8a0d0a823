/*
 * Holds the user's settings as one immutable value covering theme, profile, app lock with stored
 * hashes, privacy, Drive backup, view modes and update checks.
 */
package com.galvilor.app.data.local.preferences

/**
 * Defaults give a dark theme, a PIN lock type with locking off, and daily update checks. Both
 * timestamps start at 0L.
 */
data class UserPreferences(
    val themeMode: ThemeMode = ThemeMode.DARK,
    val accentColorHex: String = "#3B82F6", // azul padrão
    val userName: String = "Aluno",
    val userEmail: String = "",
    val profileImageUri: String = "",
    val isAppLockEnabled: Boolean = false,
    val securityLockType: SecurityLockType = SecurityLockType.PIN,
    val pinHash: String = "",
    val patternHash: String = "",
    val isPrivacyModeEnabled: Boolean = false,
    val isDriveBackupAuthorized: Boolean = false,
    val lastBackupTimestamp: Long = 0L,
    val defaultViewMode: String = "GRID",
    val hasSeenPermissionsOnboarding: Boolean = false,
    val filesViewMode: String = "GRID",
    val autoUpdateInterval: AutoUpdateInterval = AutoUpdateInterval.EVERY_1_DAY,
    val lastUpdateCheckTimestamp: Long = 0L
)
