package com.galvilor.app.ui.screens.notes

/**
 * Enum representa os tipos de filtro
 * Enum em Kotlin é muito mais poderoso que em Java
 * Enums em Kotlin podem ter métodos, propriedades e até implementar interfaces
 */
enum class NotesFilter {
    /**
     * ALL is the default activeFilter in NotesUiState.
     */
    ALL,
    RECENT,
    FAVORITES
}
