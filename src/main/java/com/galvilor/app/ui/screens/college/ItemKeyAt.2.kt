package com.galvilor.app.ui.screens.college

/**
 * Turns an index into that item's key; an index outside itemsList throws.
 */
private class ItemKeyAt(private val itemKey: (Any) -> Any?, private val itemsList: List<Any>) : (Int) -> Any? {
    override fun invoke(_idx: Int) = itemKey(itemsList[_idx])
}
