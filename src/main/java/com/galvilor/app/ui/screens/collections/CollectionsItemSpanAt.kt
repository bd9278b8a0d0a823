/*
 * Adapts a per-item span lambda to the index-based form a lazy grid calls. Each index is looked up
 * in items, and that item is passed with the scope to span.
 */
package com.galvilor.app.ui.screens.collections

private class CollectionsItemSpanAt<T>(
    private val span: (
        androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope,
        T,
    ) -> androidx.compose.foundation.lazy.grid.GridItemSpan,
    private val items: List<T>,
) : (androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, Int) -> androidx.compose.foundation.lazy.grid.GridItemSpan {
    override fun invoke(scope: androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, index: Int): androidx.compose.foundation.lazy.grid.GridItemSpan = span(scope, items[index])
}
