/*
 * Key function mapping each schedule to its id, returned as Any.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.ClassSchedule

private object ScheduleIdKey : (ClassSchedule) -> Any {
    override fun invoke(sched: ClassSchedule) = sched.id
}
