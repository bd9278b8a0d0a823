package com.galvilor.app.ui.screens.home

import com.galvilor.app.domain.model.Document
import com.galvilor.app.domain.model.Note

// ─────────────────────────────────────────────────────────────────────────────
// SEALED CLASSES - A classe lacrada (sealed) define tipos restritos
// RecentItem SÓ pode ser NoteItem ou DocItem - o compilador sabe disso
// ─────────────────────────────────────────────────────────────────────────────

sealed class RecentItem {
    /**
     * Adding another subclass forces every exhaustive when over RecentItem to handle it too.
     */
    data class NoteItem(val note: Note) : RecentItem()
    data class DocItem(val document: Document) : RecentItem()
}
