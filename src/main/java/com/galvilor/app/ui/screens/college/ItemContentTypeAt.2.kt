package com.galvilor.app.ui.screens.college

/**
 * Turns an index into that item's content type; an index outside itemsList throws.
 */
private class ItemContentTypeAt(private val contentType: (Any) -> Any?, private val itemsList: List<Any>) : (Int) -> Any? {
    override fun invoke(_idx: Int) = contentType(itemsList[_idx])
}
