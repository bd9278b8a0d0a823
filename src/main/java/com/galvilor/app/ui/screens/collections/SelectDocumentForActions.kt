/*
 * A reusable click action that stores its document in docForActions, which makes CollectionsScreen
 * open that document's actions dialog.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.runtime.MutableState

import com.galvilor.app.domain.model.Document

/** Opens the document's actions. */
internal class SelectDocumentForActions(
    private val doc: Document,
    private val docForActions: MutableState<Document?>
) : () -> Unit {
    override fun invoke() { docForActions.value = doc }
}
