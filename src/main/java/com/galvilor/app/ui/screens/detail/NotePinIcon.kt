/*
 * Composable pin icon for a note, tinted with the theme's primary colour when the note is pinned
 * and with onSurfaceVariant otherwise. The class can be passed wherever a composable lambda is
 * expected.
 */
package com.galvilor.app.ui.screens.detail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.galvilor.app.domain.model.Note

internal class NotePinIcon(
    private val note: Note
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(
            Icons.Default.PushPin,
            "Fixar",
            tint = if (note.isPinned)
                MaterialTheme.colorScheme.primary
            else
                MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
