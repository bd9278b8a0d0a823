/*
 * Text-change callback writing each edited course value into its wrapped Compose state, replacing
 * the previous text.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.runtime.MutableState

internal class AddSubjectCourseChange(
    private val courseState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        courseState.value = value
    }
}
