/*
 * Three priority levels, declared so ordinal order runs LOW to HIGH.
 */
package com.galvilor.app.domain.model

enum class TaskPriority { LOW, MEDIUM, HIGH }
