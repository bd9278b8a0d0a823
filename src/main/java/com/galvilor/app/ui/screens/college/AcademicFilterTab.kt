/*
 * Lists the academic task filter tabs, each carrying the Portuguese label shown for it.
 */
package com.galvilor.app.ui.screens.college

enum class AcademicFilterTab(val title: String) {
    ALL("Todas"),
    EXAMS("Provas 📝"),
    PROJECTS("Trabalhos 💼"),
    HIGH_PRIORITY("Alta Prioridade ⚡"),
    TODO("A Fazer"),
    IN_PROGRESS("Em Andamento"),
    DONE("Concluídas")
}
