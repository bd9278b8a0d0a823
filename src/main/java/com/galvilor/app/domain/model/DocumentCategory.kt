package com.galvilor.app.domain.model

/**
 * Declaration order is the order of the category chips, with ALL first.
 */
enum class DocumentCategory {
    ALL, FAVORITES, RECENT, PROTECTED, PDF, IMAGE, DOC, NOTES, AUDIO, LEARNING, OTHER
}
