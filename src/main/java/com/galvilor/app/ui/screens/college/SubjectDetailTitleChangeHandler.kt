package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

/**
 * Writes every edit into the shared title state, unchanged and unfiltered.
 */
internal class SubjectDetailTitleChangeHandler(
    private val title: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        val title = this.title
        title.value = it
    }
}
