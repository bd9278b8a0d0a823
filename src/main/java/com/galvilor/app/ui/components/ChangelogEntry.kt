/*
 * Plain immutable record describing one changelog release and its list of changes.
 */
package com.galvilor.app.ui.components

data class ChangelogEntry(
    val version: String,
    val date: String,
    val isLatest: Boolean,
    val changes: List<String>,
)
