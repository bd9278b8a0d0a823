/*
 * Binds one schedule to an edit callback, giving a no-argument click action for it.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.ClassSchedule

private class EditScheduleClick(private val onEditSchedule: (ClassSchedule) -> Unit, private val schedule: ClassSchedule) : () -> Unit {
    override fun invoke() = onEditSchedule(schedule)
}
