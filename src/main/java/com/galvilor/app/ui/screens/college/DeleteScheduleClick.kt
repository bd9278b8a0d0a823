/*
 * Binds one schedule to a delete callback, giving a no-argument click action for it.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.ClassSchedule

private class DeleteScheduleClick(private val onDeleteSchedule: (ClassSchedule) -> Unit, private val schedule: ClassSchedule) : () -> Unit {
    override fun invoke() = onDeleteSchedule(schedule)
}
