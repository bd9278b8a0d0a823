package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Document

/**
 * Fecha as ações do documento e abre o viewer.
 */
internal class OpenViewerAction(
    private val onOpenViewer: (Long) -> Unit,
    private val doc: Document,
    private val docForActions: MutableState<Document?>
) : () -> Unit {
    override fun invoke() {
        // The actions state is cleared before `onOpenViewer` runs, so it no longer points at this
        // document.
        docForActions.value = null
        onOpenViewer(doc.id)
    }
}
