/*
 * Lists the lock kinds a setting can hold: NONE, PIN or PATTERN.
 */
package com.galvilor.app.data.local.preferences

enum class SecurityLockType {
    NONE,
    PIN,
    PATTERN
}
