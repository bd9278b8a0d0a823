package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Document

/** Fecha as ações do documento e define o documento a mover. */
internal class MoveDocAction(
    private val viewModel: CollectionsViewModel,
    private val doc: Document,
    private val docForActions: MutableState<Document?>
) : () -> Unit {
    override fun invoke() {
        // The actions state is cleared first, then the document is handed to the view model as the
        // one to move.
        docForActions.value = null
        viewModel.setDocToMove(doc)
    }
}
