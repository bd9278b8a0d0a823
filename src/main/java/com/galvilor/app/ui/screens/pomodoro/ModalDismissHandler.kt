/*
 * Closes the themes modal by setting its shared visibility state to false.
 */
package com.galvilor.app.ui.screens.pomodoro

import androidx.compose.runtime.MutableState

internal class ModalDismissHandler(private val showThemesModal: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    showThemesModal.value = false;
  }
}
