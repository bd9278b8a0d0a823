package com.galvilor.app.ui.screens.college

// Default content type for the grades list: every item maps to null.
internal object NotasAcademicasNullDefault : (Any?) -> Nothing? { override fun invoke(item: Any?): Nothing? = null }
