package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Document

/** Fecha as ações do documento e define o documento para lembrete. */
internal class SetReminderAction(
    private val viewModel: CollectionsViewModel,
    private val doc: Document,
    private val docForActions: MutableState<Document?>
) : () -> Unit {
    override fun invoke() {
        // The actions state is cleared first, then the document is handed to the view model as the
        // reminder target.
        docForActions.value = null
        viewModel.setDocForReminder(doc)
    }
}
