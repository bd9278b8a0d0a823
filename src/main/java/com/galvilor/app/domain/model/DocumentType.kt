package com.galvilor.app.domain.model

/**
 * What Document.documentType reports; anything that is not a PDF, audio or text note is OTHER.
 */
enum class DocumentType { PDF, AUDIO, NOTE, OTHER }
