package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Document

/** Marks or unmarks the document as a favourite. */
internal class ToggleFavoriteAction(
    private val viewModel: CollectionsViewModel,
    private val doc: Document
) : () -> Unit {
    override fun invoke() { viewModel.toggleFavorite(doc) }
}
