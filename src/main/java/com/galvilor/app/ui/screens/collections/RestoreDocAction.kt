/*
 * Click handler that passes only the captured document's id to restoreFromTrash, and it clears no
 * selection state.
 */
package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Document

/** Restaura o documento da lixeira. */
internal class RestoreDocAction(
    private val viewModel: CollectionsViewModel,
    private val doc: Document
) : () -> Unit {
    override fun invoke() { viewModel.restoreFromTrash(doc.id) }
}
