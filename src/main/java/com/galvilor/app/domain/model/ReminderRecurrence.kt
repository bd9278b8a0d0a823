/*
 * Repeat intervals a Reminder can use, running from ONCE through YEARLY.
 */
package com.galvilor.app.domain.model

enum class ReminderRecurrence {
    ONCE, DAILY, WEEKLY, MONTHLY, YEARLY
}
