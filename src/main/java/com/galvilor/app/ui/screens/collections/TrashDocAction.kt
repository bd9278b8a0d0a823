package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Document

/** Fecha as ações do documento e o envia para a lixeira. */
internal class TrashDocAction(
    private val viewModel: CollectionsViewModel,
    private val doc: Document,
    private val docForActions: MutableState<Document?>
) : () -> Unit {
    override fun invoke() {
        // The actions state is cleared first. Only the id is passed to `moveToTrash`, not the
        // whole document.
        docForActions.value = null
        viewModel.moveToTrash(doc.id)
    }
}
