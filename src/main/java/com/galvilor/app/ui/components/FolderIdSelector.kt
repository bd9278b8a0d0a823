/*
 * Maps each folder to its id, returned as an untyped value.
 */
package com.galvilor.app.ui.components

import com.galvilor.app.domain.model.Folder

private val FolderIdSelector: (Folder) -> Any = { it.id }
