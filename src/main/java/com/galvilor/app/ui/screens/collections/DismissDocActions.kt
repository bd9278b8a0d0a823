/*
 * Click handler that clears the shared document selection in docForActions; repeated calls just
 * write null again.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Document

/**
 * Limpa o documento selecionado para ações.
 */
internal class DismissDocActions(
    private val docForActions: MutableState<Document?>
) : () -> Unit {
    override fun invoke() { docForActions.value = null }
}
