package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Document

/** Marca ou desmarca o documento como favorito. */
internal class DocumentAction(
    private val viewModel: CollectionsViewModel,
    private val doc: Document
) : () -> Unit {
    override fun invoke() { viewModel.toggleFavorite(doc) }
}
