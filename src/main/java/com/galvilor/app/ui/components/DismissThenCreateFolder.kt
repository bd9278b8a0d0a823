/*
 * Zero-argument callback that runs onDismiss first, then onCreateNewFolder, in that fixed order.
 */
package com.galvilor.app.ui.components

internal class DismissThenCreateFolder(
  private val onDismiss: () -> Unit,
  private val onCreateNewFolder: () -> Unit,
) : () -> Unit {
    override fun invoke() {
      onDismiss()
      onCreateNewFolder()
    }
  }
