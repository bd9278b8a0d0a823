/*
 * MainActivity hosts the app's whole Compose UI and derives theme, screen-capture blocking, update
 * checks, app lock, onboarding and navigation from the stored user preferences. Incoming intents,
 * both at launch and through onNewIntent, go through handleIncomingIntent, which only writes three
 * mutable states: a document id, a lowercase target screen name and a list of shared URIs.
 * Composition watches the first two with LaunchedEffects that wait until the navigation graph has
 * a back stack entry, navigate, and then reset the state to null. Shared URIs are passed to the
 * nav graph and cleared through its onSharedUrisHandled callback. While the app is locked, the
 * lock screen is composed in place of the nav graph.
 */
package com.galvilor.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.rememberNavController
import com.galvilor.app.data.local.preferences.AutoUpdateInterval
import com.galvilor.app.data.local.preferences.ThemeMode
import com.galvilor.app.data.local.preferences.UserPreferencesRepository
import com.galvilor.app.ui.components.PermissionsOnboardingModal
import com.galvilor.app.ui.components.UpdateDialog
import com.galvilor.app.ui.navigation.GalviLorNavGraph
import com.galvilor.app.ui.navigation.Screen
import com.galvilor.app.ui.screens.security.SecurityLockScreen
import com.galvilor.app.ui.screens.security.SecurityViewModel
import com.galvilor.app.ui.theme.GalviLorTheme
import com.galvilor.app.util.DownloadUpdateManager
import com.galvilor.app.util.UpdateChecker
import com.galvilor.app.util.UpdateInfo
import com.galvilor.app.util.UpdateNotificationHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt fills this during super.onCreate, so it is only read after that call returns.
     */
    @Inject lateinit var userPreferencesRepository: UserPreferencesRepository

    /**
     * Scoped to the activity, so the same instance survives recreation and is handed to
     * SecurityLockScreen each time it is shown.
     */
    private val securityViewModel: SecurityViewModel by viewModels()

    /**
     * An empty list means nothing is waiting. The nav graph receives the current list and reports
     * through onSharedUrisHandled when it has taken the URIs.
     */
    private val sharedUrisState = mutableStateOf<List<Uri>>(emptyList())
    
    // Deep Link interception state
    val openDocumentIdState = mutableStateOf<Long?>(null)
    /**
     * Both deep-link states use null as "nothing pending". The screen name holds one of the
     * lowercase keys matched in the navigation effect further down; unknown keys are dropped
     * there.
     */
    val navigationTargetScreenState = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The incoming intent is handled before setContent, so the states already hold any request
        // when the first composition runs and its effects start.
        super.onCreate(savedInstanceState)
        
        // Handle initial incoming intent
        handleIncomingIntent(intent)

        // The preference flow's first value is read synchronously as the initial state. The first
        // frame therefore already uses stored settings: a locked app shows the lock screen at
        // once, and a seen onboarding modal never flashes.
        setContent {
            // Observe user settings
            val userPrefs by userPreferencesRepository.userPreferencesFlow.collectAsState(
                initial = runBlocking { userPreferencesRepository.userPreferencesFlow.first() }
            )
            
            val themeMode = userPrefs.themeMode
            // SYSTEM follows the device setting and recomposes when the device switches between
            // light and dark.
            val isDark = when (themeMode) {
                ThemeMode.DARK -> true
                ThemeMode.LIGHT -> false
                ThemeMode.SYSTEM -> isSystemInDarkTheme()
            }

            // Configure window flags based on Privacy Mode (FLAG_SECURE)
            LaunchedEffect(userPrefs.isPrivacyModeEnabled) {
                // Keyed on the flag alone, so the window flags are only touched when privacy mode
                // changes. FLAG_SECURE blocks screenshots and hides the window contents in the
                // recents view.
                if (userPrefs.isPrivacyModeEnabled) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }

            GalviLorTheme(
                darkTheme = isDark,
                dynamicColor = false
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Update Notifications State
                    val updateInfoState = remember { mutableStateOf<UpdateInfo?>(null) }
                    val isDownloadingState = remember { mutableStateOf(false) }
                    // Created once per composition with the activity as context and released by
                    // the DisposableEffect below.
                    val downloadManager = remember { DownloadUpdateManager(this@MainActivity) }

                    // Check for updates on launch or when auto-check interval changes
                    LaunchedEffect(userPrefs.autoUpdateInterval) {
                        // Keyed on the interval, so changing it in settings runs this check again.
                        // Any failure, such as a lookup or network error, is only printed, and the
                        // timestamp is then left unsaved, so the next run tries again.
                        try {
                            val pInfo = packageManager.getPackageInfo(packageName, 0)
                            val currentVersionCode = pInfo.versionCode

                            val interval = userPrefs.autoUpdateInterval
                            val lastCheckMs = userPrefs.lastUpdateCheckTimestamp
                            val currentTimeMs = System.currentTimeMillis()
                            
                            // The L suffix makes the last multiplication Long. With 24 hours: 24 *
                            // 3600 = 86,400, then * 1000L = 86,400,000 ms.
                            val intervalMs = interval.hours * 3600 * 1000L

                            // With a 24-hour interval and a last check 10 hours ago, the elapsed
                            // 36,000,000 is below 86,400,000, so the check is skipped unless the
                            // launch intent asks for the dialog. MANUAL always takes this branch.
                            // Here `intent` is the activity's getIntent().
                            val shouldCheck = if (interval == AutoUpdateInterval.MANUAL || currentTimeMs - lastCheckMs < intervalMs) {
                                // Otherwise check only when explicitly requested (SHOW_UPDATE_DIALOG = true)
                                intent?.getBooleanExtra("SHOW_UPDATE_DIALOG", false) == true
                            } else {
                                true
                            }
                            
                            if (shouldCheck) {
                                val updateInfo = UpdateChecker.checkForUpdates(currentVersionCode)
                                if (updateInfo != null) {
                                    // Setting this state makes the UpdateDialog below appear.
                                    updateInfoState.value = updateInfo
                                    // Show a notification only when an update is found
                                    UpdateNotificationHelper.showUpdateNotification(this@MainActivity, updateInfo)
                                }
                                
                                // Save update check timestamp
                                userPreferencesRepository.setLastUpdateCheckTimestamp(currentTimeMs)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Unregister the download manager when leaving composition
                    DisposableEffect(Unit) {
                        onDispose {
                            // With Unit as key, this runs only when the Surface content leaves
                            // composition.
                            downloadManager.unregister()
                        }
                    }

                    // Render Update Dialog while an update is available and no download is running
                    updateInfoState.value?.let { info ->
                        if (!isDownloadingState.value) {
                            // Tapping install sets the downloading flag, which hides the dialog
                            // while keeping updateInfo. For a mandatory update, dismiss does
                            // nothing, so the dialog stays up.
                            UpdateDialog(
                                updateInfo = info,
                                onInstall = {
                                    isDownloadingState.value = true
                                    downloadManager.startDownload(info.downloadUrl, info.version)
                                },
                                onDismiss = {
                                    // Only allow dismiss if not mandatory
                                    if (!info.mandatory) {
                                        updateInfoState.value = null
                                    }
                                }
                            )
                        }
                    }

                    // App Lock: lock again when the app is stopped
                    val lifecycleOwner = LocalLifecycleOwner.current
                    // The lock counts only if the switch is on and at least one credential hash is
                    // non-blank. An enabled lock with both hashes blank leaves the app open.
                    val isLockEnabled = userPrefs.isAppLockEnabled && (userPrefs.pinHash.isNotBlank() || userPrefs.patternHash.isNotBlank())
                    // Keyed on isLockEnabled, so turning the lock on resets this to false and
                    // shows the lock screen at once. Turning it off resets it to true.
                    var isAppUnlocked by remember(isLockEnabled) { mutableStateOf(!isLockEnabled) }

                    DisposableEffect(lifecycleOwner, isLockEnabled) {
                        // The effect is re-registered when isLockEnabled changes, so the observer
                        // never acts on a stale value. ON_STOP fires once the activity is no
                        // longer visible, and writing Compose state here recomposes to the lock
                        // screen before the user returns.
                        val observer = LifecycleEventObserver { _, event ->
                            if (event == Lifecycle.Event.ON_STOP) {
                                if (isLockEnabled) {
                                    isAppUnlocked = false // Lock when residing in background
                                }
                            }
                        }
                        lifecycleOwner.lifecycle.addObserver(observer)
                        onDispose {
                            lifecycleOwner.lifecycle.removeObserver(observer)
                        }
                    }

                    // Remembered outside the lock branch, so the same controller is given to the
                    // nav graph after each unlock and stays available to the deep-link effects
                    // below.
                    val navController = rememberNavController()

                    // Both conditions are checked, so a stale false from before the lock was
                    // turned off cannot block the app.
                    if (!isAppUnlocked && isLockEnabled) {
                        // Keep secured using SecurityLockScreen
                        SecurityLockScreen(
                            viewModel = securityViewModel,
                            onUnlockSuccess = { isAppUnlocked = true }
                        )
                    } else {
                        // Launch main navigation graph
                        GalviLorNavGraph(
                            navController = navController,
                            startDestination = Screen.Home.route,
                            sharedUris = sharedUrisState.value,
                            onSharedUrisHandled = { sharedUrisState.value = emptyList() }
                        )
                    }

                    // Coroutines launched here are cancelled if this content leaves composition.
                    val scope = rememberCoroutineScope()

                    // Display Permissions Onboarding Modal until it has been seen
                    if (!userPrefs.hasSeenPermissionsOnboarding) {
                        // Composed after the lock screen or nav graph, so Surface draws it on top
                        // of them. Both callbacks store the same flag, and the modal disappears
                        // once the preference flow emits the new value.
                        PermissionsOnboardingModal(
                            onFinished = {
                                scope.launch {
                                    userPreferencesRepository.setHasSeenPermissionsOnboarding(true)
                                }
                            },
                            onSkip = {
                                scope.launch {
                                    userPreferencesRepository.setHasSeenPermissionsOnboarding(true)
                                }
                            }
                        )
                    }

                    // Route pending document and target screen requests
                    LaunchedEffect(openDocumentIdState.value) {
                        // Waiting for a back stack entry also means that, if the lock screen is up
                        // at cold start, the graph is not set yet and navigation waits until
                        // unlock.
                        openDocumentIdState.value?.let { docId ->
                            if (docId > 0L) {
                                // At a cold start the NavHost sets its graph after this effect is launched.
                                navController.currentBackStackEntryFlow.first()
                                navController.navigate(Screen.DocumentViewer.createRoute(docId))
                                // Resetting to null lets a later intent with the same id change
                                // the key and open the document again.
                                openDocumentIdState.value = null
                            }
                        }
                    }

                    LaunchedEffect(navigationTargetScreenState.value) {
                        // Same wait as above, so the current route is read only after the graph
                        // exists.
                        navigationTargetScreenState.value?.let { target ->
                            navController.currentBackStackEntryFlow.first()
                            val currentRoute = navController.currentBackStackEntry?.destination?.route
                            // "collections" and "files" both go to Collections. Any other key maps
                            // to null and is dropped without navigating.
                            val targetRoute = when (target) {
                                "pomodoro" -> Screen.Pomodoro.route
                                "college" -> Screen.College.route
                                "collections", "files" -> Screen.Collections.route
                                "home" -> Screen.Home.route
                                "favorites" -> Screen.Favorites.route
                                "trash" -> Screen.Trash.route
                                else -> null
                            }
                            // No navigation happens when the target is already on screen.
                            if (targetRoute != null && currentRoute != targetRoute) {
                                // Pops back to the start destination while saving its state, keeps
                                // a single copy of the target on top, and restores the target's
                                // saved state. Switching screens this way does not stack
                                // duplicates.
                                navController.navigate(targetRoute) {
                                    popUpTo(navController.graph.findStartDestination().id) {
                                        saveState = true
                                    }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            }
                            // Cleared even when no navigation happened, so an unknown or current
                            // target is not retried.
                            navigationTargetScreenState.value = null
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With a running composition, the state writes made here set off the existing
        // LaunchedEffects directly.
        handleIncomingIntent(intent)
    }

    private fun handleIncomingIntent(intent: Intent) {
        // Document and target screen deep links
        val openDocId = intent.getLongExtra("OPEN_DOCUMENT_ID", 0L)
        if (openDocId > 0L) {
            openDocumentIdState.value = openDocId
        }
        val targetScreen = intent.getStringExtra("TARGET_SCREEN")
        if (!targetScreen.isNullOrBlank()) {
            // Lowercased so that, for example, "Pomodoro" matches the "pomodoro" key. Blank or
            // missing values are ignored.
            navigationTargetScreenState.value = targetScreen.lowercase()
        }

        val action = intent.action
        val type = intent.type

        // Handle Shortcut Actions
        if (action != null) {
            // Handled after the TARGET_SCREEN extra, so a matching shortcut action overrides it.
            // Other actions leave the target as it was.
            when (action) {
                "ACTION_OPEN_NEW_NOTE" -> {
                    navigationTargetScreenState.value = "home"
                }
                "ACTION_OPEN_FILES" -> {
                    navigationTargetScreenState.value = "collections"
                }
                "ACTION_OPEN_POMODORO" -> {
                    navigationTargetScreenState.value = "pomodoro"
                }
                "ACTION_OPEN_COLLEGE", "ACTION_OPEN_RECORDER" -> {
                    navigationTargetScreenState.value = "college"
                }
            }
        }

        // Handle Share Target MIME Intent
        if (type != null) {
            // Only intents with a MIME type are treated as shares. Each share replaces any pending
            // URIs and sends the user to home.
            if (Intent.ACTION_SEND == action) {
                val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (uri != null) {
                    sharedUrisState.value = listOf(uri)
                    navigationTargetScreenState.value = "home"
                }
            } else if (Intent.ACTION_SEND_MULTIPLE == action) {
                // Multiple shared URIs are kept as a list in the same state, so the nav graph gets
                // them together.
                val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                if (uris != null) {
                    sharedUrisState.value = uris
                    navigationTargetScreenState.value = "home"
                }
            }
        }
    }
}
