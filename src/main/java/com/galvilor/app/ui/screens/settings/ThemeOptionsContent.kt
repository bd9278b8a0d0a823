/*
 * Renders a padded theme section with a title above a full-width row of two chips, one for
 * ThemeMode.DARK and one for ThemeMode.LIGHT. A chip is marked selected only when the held
 * preferences' themeMode equals its mode. Each chip gets an action object built around the same
 * view model.
 */
package com.galvilor.app.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galvilor.app.data.local.preferences.ThemeMode
import com.galvilor.app.data.local.preferences.UserPreferences

/**
 * Both dependencies are fixed at construction, so the highlighted chip follows the themeMode these
 * prefs hold at composition.
 */
internal class ThemeOptionsContent(
    private val prefs: UserPreferences,
    private val viewModel: SettingsViewModel,
) {
    /**
     * As a ColumnScope extension it can only be called inside a Column, yet it lays out its own
     * nested Column.
     */
    @Composable
    fun ColumnScope.Content(
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                "Tema do Aplicativo",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
            )
            Spacer(Modifier.height(10.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) on both chips splits the row width evenly after the 8dp gap.
                ThemeOptionChip(
                    "Escuro (OLED)",
                    prefs.themeMode == ThemeMode.DARK,
                    SetThemeDark(
                        viewModel
                    ),
                    Modifier.weight(1f)
                )
                ThemeOptionChip(
                    "Claro",
                    prefs.themeMode == ThemeMode.LIGHT,
                    SetThemeLight(
                        viewModel
                    ),
                    Modifier.weight(1f)
                )
            }
        }
    }
}
