package com.galvilor.app.util

/**
 * The newest version the update endpoint announces. versionCode is compared with the installed
 * one; version and releaseNotes are what the update dialog and notification show.
 */
data class UpdateInfo(
    val versionCode: Int,
    val version: String,
    val downloadUrl: String,
    val mandatory: Boolean = false,
    val releaseNotes: String = ""
)
