/*
 * Maps a list index to an item key by applying the key function to the subject at that index.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Subject

private class DisciplinasItemKey(private val key: (Any?) -> Any, private val items: List<Subject>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
