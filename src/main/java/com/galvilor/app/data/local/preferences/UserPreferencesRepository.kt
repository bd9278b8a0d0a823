/*
 * Stores user settings in a Preferences DataStore reached through context.dataStore, and exposes
 * them as a single flow of UserPreferences. The settings cover theme, accent, profile, app lock,
 * privacy, backup, view modes and auto-update. Reads go through userPreferencesFlow: a read
 * IOException becomes empty preferences, and every missing or unparseable value falls back to a
 * fixed default. Writes go through suspend setters, each running one edit transaction. PIN and
 * pattern secrets are saved only as SHA-256 hex strings from hashString, and the verify methods
 * hash the input and compare it with a stored hash supplied by the caller.
 */
package com.galvilor.app.data.local.preferences

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Hilt provides one shared instance, which holds only the application context, so it is not tied
 * to any activity's lifetime.
 */
@Singleton
class UserPreferencesRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * These key names are the identifiers saved on disk; renaming one hides values already saved,
     * and the flow then reports that field's default.
     */
    private object PreferencesKeys {
        val THEME_MODE = stringPreferencesKey("theme_mode")
        val ACCENT_COLOR_HEX = stringPreferencesKey("accent_color_hex")
        val USER_NAME = stringPreferencesKey("user_name")
        val USER_EMAIL = stringPreferencesKey("user_email")
        val PROFILE_IMAGE_URI = stringPreferencesKey("profile_image_uri")
        
        // App Lock
        val IS_APP_LOCK_ENABLED = booleanPreferencesKey("is_app_lock_enabled")
        /**
         * Holds an enum constant's name as text, which the flow turns back into SecurityLockType
         * with valueOf.
         */
        val SECURITY_LOCK_TYPE = stringPreferencesKey("security_lock_type")
        /**
         * Holds the lowercase hex SHA-256 digest of the PIN, which is 64 characters, or is absent
         * if no PIN was ever saved.
         */
        val PIN_HASH = stringPreferencesKey("pin_hash")
        val PATTERN_HASH = stringPreferencesKey("pattern_hash")
        
        // Privacy & Backup
        val IS_PRIVACY_MODE_ENABLED = booleanPreferencesKey("is_privacy_mode_enabled")
        val IS_DRIVE_BACKUP_AUTHORIZED = booleanPreferencesKey("is_drive_backup_authorized")
        val LAST_BACKUP_TIMESTAMP = longPreferencesKey("last_backup_timestamp")
        
        // Personalização
        val DEFAULT_VIEW_MODE = stringPreferencesKey("default_view_mode")
        val HAS_SEEN_PERMISSIONS_ONBOARDING = booleanPreferencesKey("has_seen_permissions_onboarding")

        val FILES_VIEW_MODE = stringPreferencesKey("files_view_mode")

        
        // Chaves para atualização automática
        val AUTO_UPDATE_INTERVAL = stringPreferencesKey("auto_update_interval")
        val LAST_UPDATE_CHECK_TIMESTAMP = longPreferencesKey("last_update_check_timestamp")
    }

    // ==========================================
    // 📦 ESTADOS PÚBLICOS
    // ==========================================
    val userPreferencesFlow: Flow<UserPreferences> = context.dataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { preferences ->
            val themeStr = preferences[PreferencesKeys.THEME_MODE] ?: ThemeMode.DARK.name
            // A stored name that matches no ThemeMode constant makes valueOf throw; the catch
            // turns that into DARK, so the whole flow does not fail.
            val themeMode = try { ThemeMode.valueOf(themeStr) } catch (e: Exception) { ThemeMode.DARK }
            
            val accentStr = preferences[PreferencesKeys.ACCENT_COLOR_HEX] ?: "#3B82F6"
            val nameStr = preferences[PreferencesKeys.USER_NAME] ?: "Aluno"
            // An empty string here and in the URI and hash fields below means "not set", since
            // that is the value reported when a key is absent.
            val emailStr = preferences[PreferencesKeys.USER_EMAIL] ?: ""
            val profileUri = preferences[PreferencesKeys.PROFILE_IMAGE_URI] ?: ""
            
            val isAppLockEnabled = preferences[PreferencesKeys.IS_APP_LOCK_ENABLED] ?: false
            
            val lockTypeStr = preferences[PreferencesKeys.SECURITY_LOCK_TYPE] ?: "PIN"
            // Same fallback as the theme: a missing or unrecognized name gives PIN.
            val lockType = try { SecurityLockType.valueOf(lockTypeStr) } catch (e: Exception) { SecurityLockType.PIN }
            
            // An empty hash means no PIN is saved, and verifyPin accepts blank input against a
            // blank stored hash.
            val pinHash = preferences[PreferencesKeys.PIN_HASH] ?: ""
            val patternHash = preferences[PreferencesKeys.PATTERN_HASH] ?: ""
            
            val isPrivacyModeEnabled = preferences[PreferencesKeys.IS_PRIVACY_MODE_ENABLED] ?: false
            val isDriveBackupAuthorized = preferences[PreferencesKeys.IS_DRIVE_BACKUP_AUTHORIZED] ?: false
            val lastBackupTimestamp = preferences[PreferencesKeys.LAST_BACKUP_TIMESTAMP] ?: 0L
            val defaultViewModeStr = preferences[PreferencesKeys.DEFAULT_VIEW_MODE] ?: "GRID"
            val hasSeenPermissionsOnboarding = preferences[PreferencesKeys.HAS_SEEN_PERMISSIONS_ONBOARDING] ?: false
            // View modes stay as raw strings and are never checked, so the flow passes on whatever
            // setFilesViewMode saved.
            val filesViewModeStr = preferences[PreferencesKeys.FILES_VIEW_MODE] ?: "GRID"
            
            // Leitura segura do intervalo de update (padrão EVERY_1_DAY)
            val autoUpdateStr = preferences[PreferencesKeys.AUTO_UPDATE_INTERVAL] ?: AutoUpdateInterval.EVERY_1_DAY.name
            // Both a missing key and an unrecognized name end up as EVERY_1_DAY.
            val autoUpdateInterval = try { AutoUpdateInterval.valueOf(autoUpdateStr) } catch (e: Exception) { AutoUpdateInterval.EVERY_1_DAY }
            val lastUpdateCheckTimestamp = preferences[PreferencesKeys.LAST_UPDATE_CHECK_TIMESTAMP] ?: 0L

            // Each DataStore emission yields one new UserPreferences, so collectors see every
            // field taken from the same read.
            UserPreferences(
                themeMode = themeMode,
                accentColorHex = accentStr,
                userName = nameStr,
                userEmail = emailStr,
                profileImageUri = profileUri,
                isAppLockEnabled = isAppLockEnabled,
                securityLockType = lockType,
                pinHash = pinHash,
                patternHash = patternHash,
                isPrivacyModeEnabled = isPrivacyModeEnabled,
                isDriveBackupAuthorized = isDriveBackupAuthorized,
                lastBackupTimestamp = lastBackupTimestamp,
                defaultViewMode = defaultViewModeStr,
                hasSeenPermissionsOnboarding = hasSeenPermissionsOnboarding,
                filesViewMode = filesViewModeStr,
                autoUpdateInterval = autoUpdateInterval,
                lastUpdateCheckTimestamp = lastUpdateCheckTimestamp
            )
        }

    // ==========================================
    // 🛠 AÇÕES
    // ==========================================
    
    suspend fun setThemeMode(themeMode: ThemeMode) {
        // edit runs the block as one read-modify-write transaction and suspends until it is
        // written; userPreferencesFlow then emits the updated values.
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.THEME_MODE] = themeMode.name
        }
    }

    suspend fun setUserName(name: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.USER_NAME] = name
        }
    }

    suspend fun setProfileImageUri(uri: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.PROFILE_IMAGE_URI] = uri
        }
    }

    suspend fun setAppLockEnabled(enabled: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_APP_LOCK_ENABLED] = enabled
        }
    }

    suspend fun setSecurityLockType(lockType: SecurityLockType) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.SECURITY_LOCK_TYPE] = lockType.name
        }
    }

    suspend fun setPin(pin: String) {
        // The hash is computed before edit, so the transaction only writes map entries; an empty
        // pin is saved as an empty hash, which reads the same as no PIN.
        val hashedPin = hashString(pin)
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.PIN_HASH] = hashedPin
            // This literal must equal the name of SecurityLockType.PIN for the flow's valueOf to
            // parse it; writing it in the same transaction keeps the new hash and the lock type
            // together.
            preferences[PreferencesKeys.SECURITY_LOCK_TYPE] = "PIN"
            // Saving a PIN always turns the lock on, even if it was switched off before.
            preferences[PreferencesKeys.IS_APP_LOCK_ENABLED] = true
        }
    }

    suspend fun setPattern(patternPoints: String) {
        val hashedPattern = hashString(patternPoints)
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.PATTERN_HASH] = hashedPattern
            // This must match a SecurityLockType constant name; if it does not, the flow reports
            // PIN instead.
            preferences[PreferencesKeys.SECURITY_LOCK_TYPE] = "PATTERN"
            preferences[PreferencesKeys.IS_APP_LOCK_ENABLED] = true
        }
    }

    /**
     * Not suspending: the caller supplies storedHash, such as pinHash from the flow. Blank input
     * with a blank stored hash returns true without hashing. Otherwise the lowercase hex digest of
     * the input must equal storedHash exactly, so a hash stored in another case or format never
     * matches.
     */
    fun verifyPin(inputPin: String, storedHash: String): Boolean {
        if (storedHash.isBlank() && inputPin.isBlank()) return true
        return hashString(inputPin) == storedHash
    }

    /**
     * Same rules as verifyPin; the pattern points must be encoded into the same string both when
     * setting and when verifying, because any difference changes the digest.
     */
    fun verifyPattern(inputPattern: String, storedHash: String): Boolean {
        if (storedHash.isBlank() && inputPattern.isBlank()) return true
        return hashString(inputPattern) == storedHash
    }

    suspend fun setPrivacyModeEnabled(enabled: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_PRIVACY_MODE_ENABLED] = enabled
        }
    }

    suspend fun setDriveBackupAuthorized(authorized: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.IS_DRIVE_BACKUP_AUTHORIZED] = authorized
        }
    }

    /**
     * Overwrites without comparing values, so a call with an older timestamp replaces a newer one.
     */
    suspend fun setLastBackupTimestamp(timestamp: Long) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.LAST_BACKUP_TIMESTAMP] = timestamp
        }
    }

    suspend fun setHasSeenPermissionsOnboarding(seen: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.HAS_SEEN_PERMISSIONS_ONBOARDING] = seen
        }
    }

    // Salva a frequência escolhida para a atualização automática
    suspend fun setAutoUpdateInterval(interval: AutoUpdateInterval) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.AUTO_UPDATE_INTERVAL] = interval.name
        }
    }

    // Salva o momento da última verificação de atualização
    suspend fun setLastUpdateCheckTimestamp(timestamp: Long) {
        // The value is saved exactly as given; the flow reports 0 until the first call.
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.LAST_UPDATE_CHECK_TIMESTAMP] = timestamp
        }
    }

    /**
     * Any string is accepted; the flow falls back to "GRID" only when the key is absent.
     */
    suspend fun setFilesViewMode(mode: String) {
        context.dataStore.edit { preferences ->
            preferences[PreferencesKeys.FILES_VIEW_MODE] = mode
        }
    }

    // ==========================================
    // 🔐 HASH HELPER
    // ==========================================
    private fun hashString(input: String): String {
        // Empty input returns an empty string rather than the digest of zero bytes, matching the
        // value the flow uses for an unset hash.
        if (input.isEmpty()) return ""
        // getInstance returns a new digest object on each call, so concurrent calls never share
        // digest state.
        val digest = MessageDigest.getInstance("SHA-256")
        // Explicit UTF-8 makes the digest independent of the platform's default charset.
        val hash = digest.digest(input.toByteArray(Charsets.UTF_8))
        // Each byte becomes exactly two lowercase hex digits, e.g. 10 gives "0a" and -1 gives
        // "ff", so the 32-byte digest always yields 64 characters.
        return hash.joinToString("") { "%02x".format(it) }
    }
}
