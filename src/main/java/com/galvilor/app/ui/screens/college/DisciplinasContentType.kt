/*
 * Maps a list index to a content type by applying the given function to the subject at that index.
 */
package com.galvilor.app.ui.screens.college

import com.galvilor.app.domain.model.Subject

internal class DisciplinasContentType(private val contentType: (Any?) -> Any?, private val items: List<Subject>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
