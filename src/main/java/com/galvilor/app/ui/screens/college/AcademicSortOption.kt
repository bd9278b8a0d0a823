/*
 * Lists the academic sort choices, each with its Portuguese display title.
 */
package com.galvilor.app.ui.screens.college

enum class AcademicSortOption(val title: String) {
    PRIORITY("Prioridade"),
    DUE_DATE("Data"),
    SUBJECT("Disciplina")
}
