package com.galvilor.app.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** A text field with a confirm button, for a name or a short note (label names the field; a folder name by default). */
@Composable
internal fun TextInputDialog(title: String, initialName: String, confirmLabel: String, onDismiss: () -> Unit, label: String = "Nome da pasta", onConfirm: (String) -> Unit) {
    val name = remember { mutableStateOf(initialName) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { OutlinedTextField(name.value, { name.value = it }, label = { Text(label) }, singleLine = true) },
        confirmButton = { Button(enabled = name.value.isNotBlank(), onClick = { onConfirm(name.value) }) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } }
    )
}
