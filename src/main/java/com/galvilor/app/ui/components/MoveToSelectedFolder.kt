/*
 * Reads selectedFolderId when invoked, not when constructed, and passes the value to
 * onMoveToFolder, null included.
 */
package com.galvilor.app.ui.components

import androidx.compose.runtime.MutableState

internal class MoveToSelectedFolder(
  private val onMoveToFolder: (Long?) -> Unit,
  private val selectedFolderId: MutableState<Long?>,
) : () -> Unit {
    override fun invoke() {
      onMoveToFolder(selectedFolderId.value)
    }
  }
