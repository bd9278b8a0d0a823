package com.galvilor.app.ui.screens.college

// Default content type for the subject list: every item maps to null.
internal object DisciplinasNullDefault : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
