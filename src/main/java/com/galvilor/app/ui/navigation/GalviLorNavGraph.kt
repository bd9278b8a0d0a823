/*
 * Hosts every screen route in one NavHost inside a Scaffold whose bottom bar appears only on the
 * five top-level routes. Bottom-bar taps and HomeScreen's onNavigateToRoute go through one
 * remembered navigate function that pops back to the start destination and saves and restores
 * state. Deeper screens are pushed with plain navigate and left with popBackStack. The current
 * route, read from the back stack as state, drives both the bar's visibility and which item is
 * selected.
 */
package com.galvilor.app.ui.navigation

import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import com.galvilor.app.ui.components.NavigateCollectionsAction
import com.galvilor.app.ui.components.NavigateCollegeAction
import com.galvilor.app.ui.components.NavigateHomeAction
import com.galvilor.app.ui.components.NavigatePomodoroAction
import com.galvilor.app.ui.components.NavigateSettingsAction
import com.galvilor.app.ui.screens.agenda.AgendaScreen
import com.galvilor.app.ui.screens.collections.CollectionsScreen
import com.galvilor.app.ui.screens.college.CollegeScreen
import com.galvilor.app.ui.screens.college.SubjectDetailScreen
import com.galvilor.app.ui.screens.detail.DocumentDetailScreen
import com.galvilor.app.ui.screens.favorites.FavoritesScreen
import com.galvilor.app.ui.screens.home.HomeScreen
import com.galvilor.app.ui.screens.notes.NotesScreen
import com.galvilor.app.ui.screens.pomodoro.PomodoroScreen
import com.galvilor.app.ui.screens.scanner.DocumentScannerScreen
import com.galvilor.app.ui.screens.settings.SettingsScreen
import com.galvilor.app.ui.screens.trash.TrashScreen
import com.galvilor.app.ui.screens.viewer.DocumentViewerScreen

/**
 * One bottom-bar entry; route is compared with the current destination to decide visibility and
 * selection.
 */
private class BottomItem(val route: String, val label: String, val icon: ImageVector, val onClick: () -> Unit)

/**
 * The app's routes (Screen.kt) and its bottom bar. sharedUris are files shared into the app; the
 * home screen imports them and calls onSharedUrisHandled.
 */
@Composable
fun GalviLorNavGraph(
    navController: NavHostController,
    startDestination: String,
    sharedUris: List<Uri> = emptyList(),
    onSharedUrisHandled: () -> Unit = {}
) {
    // One copy of each top-level screen: pop to the start, keep and restore each one's state.
    val onNavigateToRoute: (String) -> Unit = remember(navController) {
        { route ->
            navController.navigate(route) {
                // saveState keeps the popped screens' state, so restoreState can bring it back
                // when that tab is chosen again.
                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                // Reselecting the tab already on top does not stack a second copy.
                launchSingleTop = true
                restoreState = true
            }
        }
    }
    // Keyed on onNavigateToRoute, which is keyed on navController, so the list is rebuilt only
    // when the controller changes.
    val bottomItems = remember(onNavigateToRoute) {
        listOf(
            BottomItem(Screen.Home.route, "Início", Icons.Default.Home, NavigateHomeAction(onNavigateToRoute)),
            BottomItem(Screen.Collections.route, "Arquivos", Icons.Default.Folder, NavigateCollectionsAction(onNavigateToRoute)),
            BottomItem(Screen.College.route, "Faculdade", Icons.Default.School, NavigateCollegeAction(onNavigateToRoute)),
            BottomItem(Screen.Pomodoro.route, "Pomodoro", Icons.Default.Timer, NavigatePomodoroAction(onNavigateToRoute)),
            BottomItem(Screen.Settings.route, "Ajustes", Icons.Default.Settings, NavigateSettingsAction(onNavigateToRoute))
        )
    }
    // Observed as state, so the bar and its selection recompose on each destination change.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // For routes with arguments this is the route pattern, not the filled-in path, which is why it
    // can equal a Screen route; it is null before the graph has a destination.
    val currentRoute = backStackEntry?.destination?.route

    Scaffold(
        bottomBar = {
            // Shown on the top-level screens only.
            if (bottomItems.any { it.route == currentRoute }) {
                NavigationBar {
                    // Each item's onClick is one of the navigate action objects built above around
                    // onNavigateToRoute.
                    bottomItems.forEach { item ->
                        NavigationBarItem(
                            selected = currentRoute == item.route,
                            onClick = item.onClick,
                            icon = { Icon(item.icon, contentDescription = null) },
                            label = { Text(item.label) }
                        )
                    }
                }
            }
        }
    ) { padding ->
        NavHost(navController, startDestination = startDestination, modifier = Modifier.padding(padding)) {
            // Home is the only screen handed sharedUris and onSharedUrisHandled, and the only one
            // given onNavigateToRoute itself, so its jumps to top-level tabs follow the same
            // pop-and-restore rules as the bar.
            composable(Screen.Home.route) {
                HomeScreen(
                    onNavigateToRoute = onNavigateToRoute,
                    onNavigateToViewer = { navController.navigate(Screen.DocumentViewer.createRoute(it)) },
                    onNavigateToNotes = { navController.navigate(Screen.Notes.route) },
                    sharedUris = sharedUris,
                    onSharedUrisHandled = onSharedUrisHandled
                )
            }
            // Viewer and detail are pushed on top of the current tab with plain navigate, so back
            // returns here.
            composable(Screen.Collections.route) {
                CollectionsScreen(
                    onNavigateToViewer = { navController.navigate(Screen.DocumentViewer.createRoute(it)) },
                    onNavigateToDetail = { navController.navigate(Screen.DocumentDetail.createRoute(it)) }
                )
            }
            // Subject and agenda are pushed; both screens leave with popBackStack.
            composable(Screen.College.route) {
                CollegeScreen(
                    onNavigateToSubject = { navController.navigate(Screen.SubjectDetail.createRoute(it)) },
                    onNavigateToAgenda = { navController.navigate(Screen.Agenda.route) }
                )
            }
            // subjectId is typed as a string; SubjectDetailScreen gets only onBack, and the
            // argument stays in the back stack entry.
            composable(Screen.SubjectDetail.route, arguments = listOf(navArgument("subjectId") { type = NavType.StringType })) {
                SubjectDetailScreen(onBack = { navController.popBackStack() })
            }
            composable(Screen.Agenda.route) {
                AgendaScreen(onBack = { navController.popBackStack() })
            }
            // Pomodoro and Settings take no navigation callbacks, so they cannot push other
            // screens through this graph.
            composable(Screen.Pomodoro.route) {
                PomodoroScreen()
            }
            composable(Screen.Settings.route) {
                SettingsScreen()
            }
            // Notes is reached from Home's onNavigateToNotes.
            composable(Screen.Notes.route) {
                NotesScreen(onBack = { navController.popBackStack() })
            }
            composable(Screen.Favorites.route) {
                FavoritesScreen(
                    onBack = { navController.popBackStack() },
                    onOpenViewer = { navController.navigate(Screen.DocumentViewer.createRoute(it)) },
                    onOpenDetail = { navController.navigate(Screen.DocumentDetail.createRoute(it)) }
                )
            }
            composable(Screen.Trash.route) {
                TrashScreen(onBack = { navController.popBackStack() })
            }
            // The viewer is opened from Home, Collections, Favorites and DocumentDetail, always
            // through createRoute with the document id.
            composable(Screen.DocumentViewer.route, arguments = listOf(navArgument("documentId") { type = NavType.LongType })) {
                DocumentViewerScreen(onBack = { navController.popBackStack() })
            }
            // Detail can open the viewer, which is pushed above it.
            composable(Screen.DocumentDetail.route, arguments = listOf(navArgument("documentId") { type = NavType.LongType })) {
                DocumentDetailScreen(
                    onBackClick = { navController.popBackStack() },
                    onOpenViewer = { navController.navigate(Screen.DocumentViewer.createRoute(it)) }
                )
            }
            // Like the other nested screens, the scanner returns by popping itself.
            composable(Screen.DocumentScanner.route) {
                DocumentScannerScreen(onBack = { navController.popBackStack() })
            }
        }
    }
}
