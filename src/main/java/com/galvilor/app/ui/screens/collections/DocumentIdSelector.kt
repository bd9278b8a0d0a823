package com.galvilor.app.ui.screens.collections

import com.galvilor.app.domain.model.Document

/**
 * Extrai o ID do documento para uso como chave de item.
 */
internal object DocumentIdSelector : (Document) -> Long {
    /**
     * The document id serves as the list item key, so item state follows the document.
     */
    override fun invoke(document: Document): Long = document.id
}
