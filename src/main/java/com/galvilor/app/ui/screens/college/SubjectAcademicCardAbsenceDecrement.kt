/*
 * Wraps an absence-delta callback as a no-argument action that reports minus one.
 */
package com.galvilor.app.ui.screens.college

internal class SubjectAcademicCardAbsenceDecrement(
    private val onAbsenceDelta: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAbsenceDelta(-1)
    }
}
