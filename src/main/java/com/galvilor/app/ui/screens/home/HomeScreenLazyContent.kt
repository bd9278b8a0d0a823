/*
 * Supplies the home screen's list content as a function over LazyListScope. Each call appends five
 * items in fixed order: header, summary, quick actions, recent section and folders. Each item
 * calls a builder with the shared state, view model or callbacks and invokes the result.
 */
package com.galvilor.app.ui.screens.home

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Builds the five items of the home screen's LazyColumn.
internal class HomeScreenLazyContent(
    private val uiState: State<HomeUiState>,
    private val viewModel: HomeViewModel,
    private val filePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val onNavigateToCollections: () -> Unit,
    private val onNavigateToViewer: (Long) -> Unit,
    private val onNavigateToNotes: () -> Unit,
    private val selectedItemForMenu: MutableState<RecentItem?>
) : (LazyListScope) -> Unit {
    /**
     * The call order sets the on-screen order. No keys are given, so items are identified by
     * position.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item { homeScreenHeaderItem(uiState, viewModel)() }
        lazyListScope.item { homeScreenSummaryItem(viewModel, uiState, onNavigateToCollections, onNavigateToNotes)() }
        lazyListScope.item { homeScreenQuickActionsItem(viewModel, filePickerLauncher)() }
        // The MutableState is passed itself, not its value, so the recent section can read and
        // replace the selected RecentItem shared with the caller.
        lazyListScope.item { homeScreenRecentSectionItem(onNavigateToCollections, uiState, onNavigateToViewer, onNavigateToNotes, selectedItemForMenu)() }
        lazyListScope.item { homeScreenFoldersItem(onNavigateToCollections, uiState, viewModel)() }
    }
}
