/*
 * Fixed set of categories for a Note, whose category field defaults to NOTE.
 */
package com.galvilor.app.domain.model

enum class NoteCategory {
    NOTE, IDEA, IMPORTANT, TASK, REVIEW
}
