package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.galvilor.app.domain.model.Document

/** The documents as a two-column grid inside one item of the screen's list. */
@Composable
internal fun LazyItemScope.CollectionsGrid(
    uiState: State<CollectionsUiState>,
    onOpenViewer: (Long) -> Unit,
    onOpenDetail: (Long) -> Unit,
    docForActions: MutableState<Document?>,
    viewModel: CollectionsViewModel
) {
    CollectionsGridItem(uiState, onOpenViewer, onOpenDetail, docForActions, viewModel)(this)
}
