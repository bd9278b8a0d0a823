/*
 * Adds Edit and Delete items to an enclosing dropdown menu's column. Each item first closes the
 * menu through the shared showMenu state, then runs its own callback.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ColumnScope.SubjectAcademicCardMenu(
    onClick: () -> Unit,
    onDelete: () -> Unit,
    showMenu: MutableState<Boolean>,
) {
    // remember keyed on the callback keeps one handler object across recompositions and rebuilds
    // it only when onClick changes. showMenu is not a key, so passing a different state instance
    // would leave the old one in use.
    DropdownMenuItem(
            text = { Text("Edit") },
            onClick = remember(onClick) { SubjectAcademicCardOnClickMenuItem(onClick, showMenu) },
            leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) },
        )
    DropdownMenuItem(
            text = { Text("Delete") },
            onClick = remember(onDelete) { SubjectAcademicCardOnDeleteMenuItem(onDelete, showMenu) },
            leadingIcon = { Icon(Icons.Default.Delete, contentDescription = null) },
        )
}
