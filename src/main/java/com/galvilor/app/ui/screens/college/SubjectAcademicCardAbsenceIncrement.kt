/*
 * Wraps an absence-delta callback as a no-argument action that reports plus one.
 */
package com.galvilor.app.ui.screens.college

internal class SubjectAcademicCardAbsenceIncrement(
    private val onAbsenceDelta: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAbsenceDelta(1)
    }
}
