package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Document

/** Fecha as ações do documento e abre os detalhes. */
internal class OpenDetailAction(
    private val onOpenDetail: (Long) -> Unit,
    private val doc: Document,
    private val docForActions: MutableState<Document?>
) : () -> Unit {
    override fun invoke() {
        // The actions state is cleared before `onOpenDetail` runs, so it no longer points at this
        // document.
        docForActions.value = null
        onOpenDetail(doc.id)
    }
}
