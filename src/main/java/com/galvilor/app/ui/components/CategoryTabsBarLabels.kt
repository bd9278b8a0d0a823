package com.galvilor.app.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Labels of the folder tab dialog in CategoryTabsBar. */
@Composable
internal fun RenameLabel() {
    Text("✏️ Renomear")
}

@Composable
internal fun DeleteLabel() {
    Text("🗑️ Excluir", color = MaterialTheme.colorScheme.error)
}

/** The dialog's actions are the buttons in its text, so the confirm slot shows nothing. */
@Composable
internal fun ConfirmLabel() {
}

@Composable
internal fun DismissLabel() {
    Text("Cancelar")
}
