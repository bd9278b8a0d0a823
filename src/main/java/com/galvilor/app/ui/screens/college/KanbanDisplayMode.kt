/*
 * Two display modes for activities, each with a user-facing title.
 */
package com.galvilor.app.ui.screens.college

enum class KanbanDisplayMode(val title: String) {
    BOARD("Quadro Kanban"),
    LIST("Lista de Atividades")
}
