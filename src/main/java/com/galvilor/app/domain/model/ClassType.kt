/*
 * Lists the kinds of entry a ClassSchedule can be; CLASS is the default.
 */
package com.galvilor.app.domain.model

enum class ClassType {
    CLASS, EXAM, ASSIGNMENT, EVENT
}
