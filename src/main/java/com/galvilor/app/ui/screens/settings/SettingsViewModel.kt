/*
 * Holds the settings screen state and turns user actions into preference writes, file copies,
 * backup runs and update checks. Preferences are not copied into state by the action methods
 * themselves: the collector started in init mirrors every repository emission into
 * SettingsUiState, so writes such as setThemeMode reach the screen through that flow. Each action
 * runs in viewModelScope and reports its result through userMessage, which stays set until
 * dismissUserMessage clears it or a later action overwrites it. Dialog flags are plain synchronous
 * toggles, and several actions close their dialog only after the repository write completes.
 */
package com.galvilor.app.ui.screens.settings

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvilor.app.data.local.preferences.AutoUpdateInterval
import com.galvilor.app.data.local.preferences.SecurityLockType
import com.galvilor.app.data.local.preferences.ThemeMode
import com.galvilor.app.data.local.preferences.UserPreferencesRepository
import com.galvilor.app.data.local.storage.BackupManager
import com.galvilor.app.util.UpdateChecker
import com.galvilor.app.util.UpdateNotificationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Hilt supplies the repository, BackupManager and the application Context, which is used for the
 * files directory, the content resolver and the package manager.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val userPreferencesRepository: UserPreferencesRepository,
    private val backupManager: BackupManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * update applies its copy lambda atomically, so coroutines that change different fields at the
     * same time keep each other's changes.
     */
    private val _uiState = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        loadPreferences()
    }

    /**
     * The collection runs until viewModelScope is cancelled. Each emission replaces only
     * userPreferences and leaves dialog flags and messages as they are. Until the first emission
     * arrives, the default preferences from SettingsUiState() are what toggleAppLock and
     * setSecurityLockType read.
     */
    private fun loadPreferences() {
        viewModelScope.launch {
            userPreferencesRepository.userPreferencesFlow.collect { prefs ->
                _uiState.update { it.copy(userPreferences = prefs) }
            }
        }
    }

    fun setThemeMode(themeMode: ThemeMode) {
        viewModelScope.launch {
            userPreferencesRepository.setThemeMode(themeMode)
        }
    }

    /**
     * The name is trimmed before storing, so "  abc  " is saved as "abc". The profile dialog
     * closes only after the write returns.
     */
    fun setUserName(name: String) {
        viewModelScope.launch {
            userPreferencesRepository.setUserName(name.trim())
            _uiState.update { it.copy(showProfileDialog = false, userMessage = "Nome atualizado!") }
        }
    }

    /**
     * The file name carries the current milliseconds, so each picked photo is written to a new
     * file in filesDir. The stored value is that file's absolute path, not the incoming content
     * Uri.
     */
    fun setProfilePhoto(uri: Uri) {
        viewModelScope.launch {
            try {
                // Stream copying runs on Dispatchers.IO. Any exception from opening, copying or
                // the repository write is caught below and shown as a message.
                val persistentPath = withContext(Dispatchers.IO) {
                    val destFile = File(context.filesDir, "profile_pic_${System.currentTimeMillis()}.jpg")
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        destFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    destFile.absolutePath
                }
                userPreferencesRepository.setProfileImageUri(persistentPath)
                _uiState.update { it.copy(userMessage = "Foto de perfil salva com sucesso!") }
            } catch (e: Exception) {
                _uiState.update { it.copy(userMessage = "Erro ao salvar foto: ${e.localizedMessage}") }
            }
        }
    }

    fun toggleAppLock(enabled: Boolean) {
        viewModelScope.launch {
            // Enabling with both pinHash and patternHash blank does not write the flag. It opens
            // the PIN dialog instead, and savePin does not turn the lock on afterwards. Disabling
            // always writes false.
            if (enabled && _uiState.value.userPreferences.pinHash.isBlank() && _uiState.value.userPreferences.patternHash.isBlank()) {
                // If trying to enable and no security lock is available, trigger setup dialog
                _uiState.update { it.copy(showPinDialog = true) }
            } else {
                userPreferencesRepository.setAppLockEnabled(enabled)
            }
        }
    }

    fun setSecurityLockType(lockType: SecurityLockType) {
        viewModelScope.launch {
            // The lock type is stored first, and only then are the stored hashes checked. Choosing
            // PATTERN with no patternHash opens pattern setup, and choosing PIN with no pinHash
            // opens the PIN dialog. Any other case opens nothing.
            userPreferencesRepository.setSecurityLockType(lockType)
            // If choosing pattern but no pattern is stored, open setup
            if (lockType == SecurityLockType.PATTERN && _uiState.value.userPreferences.patternHash.isBlank()) {
                _uiState.update { it.copy(showPatternSetupDialog = true) }
            } else if (lockType == SecurityLockType.PIN && _uiState.value.userPreferences.pinHash.isBlank()) {
                _uiState.update { it.copy(showPinDialog = true) }
            }
        }
    }

    fun savePin(pin: String) {
        viewModelScope.launch {
            // The PIN string goes to the repository as given, and the dialog closes once the write
            // completes.
            userPreferencesRepository.setPin(pin)
            _uiState.update { it.copy(showPinDialog = false, userMessage = "PIN de 4 dígitos configurado!") }
        }
    }

    fun savePattern(pattern: String) {
        viewModelScope.launch {
            userPreferencesRepository.setPattern(pattern)
            _uiState.update { it.copy(showPatternSetupDialog = false, userMessage = "Padrão de desbloqueio salvo!") }
        }
    }

    fun togglePrivacyMode(enabled: Boolean) {
        viewModelScope.launch {
            // The message text depends on the new value, so turning the mode on and off show
            // different confirmations.
            userPreferencesRepository.setPrivacyModeEnabled(enabled)
            _uiState.update { it.copy(userMessage = if (enabled) "Modo Privado Ativado (Capturas bloqueadas)" else "Modo Privado Desativado") }
        }
    }

    fun authorizeDriveBackup() {
        viewModelScope.launch {
            // The consent dialog is closed only after the authorization flag has been written.
            userPreferencesRepository.setDriveBackupAuthorized(true)
            _uiState.update {
                it.copy(
                    showBackupConsentDialog = false,
                    userMessage = "Backup no Google Drive autorizado!"
                )
            }
        }
    }

    fun exportLocalBackup(targetUri: Uri) {
        viewModelScope.launch {
            // isExportingBackup is cleared on every path below, including thrown exceptions, so the
            // spinner cannot stay on.
            _uiState.update { it.copy(isExportingBackup = true) }
            try {
                val success = backupManager.exportBackup(targetUri)
                if (success) {
                    // The last-backup timestamp is recorded only when exportBackup returns true,
                    // not on a false result or an exception.
                    userPreferencesRepository.setLastBackupTimestamp(System.currentTimeMillis())
                    _uiState.update { it.copy(isExportingBackup = false, userMessage = "Backup exportado com sucesso! \uD83D\uDCBE") }
                } else {
                    _uiState.update { it.copy(isExportingBackup = false, userMessage = "Falha ao exportar o backup") }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isExportingBackup = false, userMessage = "Erro no backup: ${e.localizedMessage}") }
            }
        }
    }

    fun importLocalBackup(sourceUri: Uri) {
        viewModelScope.launch {
            // isExportingBackup is cleared in every branch, as in export.
            _uiState.update { it.copy(isExportingBackup = true) }
            try {
                val restoredCount = backupManager.restoreBackup(sourceUri)
                // Only a positive count counts as success; for example, 3 gives "3 documentos
                // restaurados com sucesso!" and 0 falls to the failure message.
                if (restoredCount > 0) {
                    _uiState.update { it.copy(isExportingBackup = false, userMessage = "$restoredCount documentos restaurados com sucesso!") }
                } else {
                    _uiState.update { it.copy(isExportingBackup = false, userMessage = "Falha ao restaurar o backup") }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isExportingBackup = false, userMessage = "Erro na restauração: ${e.localizedMessage}") }
            }
        }
    }

    /**
     * These dialog setters change state directly without launching a coroutine, so the flag is
     * visible in uiState as soon as the call returns.
     */
    fun setShowPinDialog(show: Boolean) {
        _uiState.update { it.copy(showPinDialog = show) }
    }

    fun setShowPatternSetupDialog(show: Boolean) {
        _uiState.update { it.copy(showPatternSetupDialog = show) }
    }

    fun setShowProfileDialog(show: Boolean) {
        _uiState.update { it.copy(showProfileDialog = show) }
    }

    fun setShowBackupConsentDialog(show: Boolean) {
        _uiState.update { it.copy(showBackupConsentDialog = show) }
    }

    fun setShowLgpdDialog(show: Boolean) {
        _uiState.update { it.copy(showLgpdDialog = show) }
    }

    fun setShowTermsDialog(show: Boolean) {
        _uiState.update { it.copy(showTermsDialog = show) }
    }

    fun setShowCreatorDialog(show: Boolean) {
        _uiState.update { it.copy(showCreatorDialog = show) }
    }

    fun setShowChangelogDialog(show: Boolean) {
        _uiState.update { it.copy(showChangelogDialog = show) }
    }

    fun setShowPermissionsDialog(show: Boolean) {
        _uiState.update { it.copy(showPermissionsDialog = show) }
    }

    fun setAutoUpdateInterval(interval: AutoUpdateInterval) {
        viewModelScope.launch {
            userPreferencesRepository.setAutoUpdateInterval(interval)
            // The confirmation uses the interval's label, so the message matches what the picker
            // displays.
            _uiState.update { it.copy(userMessage = "Frequência de verificação: ${interval.label}") }
        }
    }

    fun checkForUpdatesManual() {
        viewModelScope.launch {
            // isCheckingUpdates is set before any work and is cleared again in the found,
            // not-found and exception branches.
            _uiState.update { it.copy(isCheckingUpdates = true) }
            try {
                // getPackageInfo can throw for an unknown package name; that case and any checker
                // failure end in the generic failure message.
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val currentVersionCode = packageInfo.versionCode
                
                // A null result is treated as no newer version being available.
                val update = UpdateChecker.checkForUpdates(currentVersionCode)
                if (update != null) {
                    // The notification is posted and availableUpdateInfo is also set;
                    // dismissUpdateDialog clears only availableUpdateInfo.
                    UpdateNotificationHelper.showUpdateNotification(context, update)
                    _uiState.update { 
                        it.copy(
                            isCheckingUpdates = false, 
                            availableUpdateInfo = update,
                            userMessage = "Nova versão ${update.version} encontrada!"
                        ) 
                    }
                } else {
                    // The last-check timestamp is written only in this branch, so finding an
                    // update or failing leaves the previous value.
                    userPreferencesRepository.setLastUpdateCheckTimestamp(System.currentTimeMillis())
                    _uiState.update { 
                        it.copy(
                            isCheckingUpdates = false, 
                            userMessage = "Você já está na versão mais recente (v2.5.0)! \u2728"
                        ) 
                    }
                }
            } catch (e: Exception) {
                _uiState.update { 
                    it.copy(
                        isCheckingUpdates = false, 
                        userMessage = "Não foi possível verificar atualizações no momento."
                    ) 
                }
            }
        }
    }

    /**
     * This clears only availableUpdateInfo; any notification posted by checkForUpdatesManual is
     * left as it is.
     */
    fun dismissUpdateDialog() {
        _uiState.update { it.copy(availableUpdateInfo = null) }
    }

    /**
     * userMessage holds one message at a time, and clearing it lets the next action's message be
     * shown.
     */
    fun dismissUserMessage() {
        _uiState.update { it.copy(userMessage = null) }
    }
}
