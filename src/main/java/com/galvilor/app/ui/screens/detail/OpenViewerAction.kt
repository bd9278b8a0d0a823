package com.galvilor.app.ui.screens.detail

import com.galvilor.app.domain.model.Document

/**
 * Click action that opens the document in the viewer.
 */
internal class OpenViewerAction(
    private val onOpenViewer: (Long) -> Unit,
    private val doc: Document
) : () -> Unit {
    /**
     * Sends only the id of the Document captured at construction.
     */
    override fun invoke() {
        onOpenViewer(doc.id)
    }
}
