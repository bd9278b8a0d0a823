/*
 * Contributes the category filter row to a lazy list: one FilterChip per DocumentCategory
 * constant, then one trailing chip that opens a folder dropdown. Every tap is forwarded to
 * CollectionsViewModel through setCategory or selectFolder. No chip changes its own highlight; the
 * highlight is computed from the shared uiState, so it moves only after the view model publishes a
 * new state. Both composables read uiState.value during composition, so they recompose whenever
 * that state changes. Only the folder chip keeps local state: a remembered flag for whether its
 * menu is open.
 */
package com.galvilor.app.ui.screens.collections

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Conteúdo da LazyRow de chips de categoria.
 */
@Suppress("FunctionName")
internal fun LazyListScope.CategoryRowContent(
    uiState: State<com.galvilor.app.ui.screens.collections.CollectionsUiState>,
    viewModel: CollectionsViewModel
) {
    // Makes one chip per enum constant, in declaration order, keyed by position because no key is
    // given. The when below has no else branch, so a new DocumentCategory constant will not
    // compile until it gets a label here.
    items(com.galvilor.app.domain.model.DocumentCategory.values()) { cat ->
        val label = when (cat) {
            // Labels are fixed Portuguese strings, some with an emoji prefix, written inline here.
            com.galvilor.app.domain.model.DocumentCategory.ALL -> "Todos"
            com.galvilor.app.domain.model.DocumentCategory.FAVORITES -> "⭐ Favoritos"
            com.galvilor.app.domain.model.DocumentCategory.RECENT -> "🕒 Recentes"
            com.galvilor.app.domain.model.DocumentCategory.PROTECTED -> "🔒 Protegidos"
            com.galvilor.app.domain.model.DocumentCategory.PDF -> "PDFs"
            com.galvilor.app.domain.model.DocumentCategory.IMAGE -> "Imagens"
            com.galvilor.app.domain.model.DocumentCategory.DOC -> "Documentos"
            com.galvilor.app.domain.model.DocumentCategory.NOTES -> "📝 Anotações"
            com.galvilor.app.domain.model.DocumentCategory.AUDIO -> "🎙️ Áudios"
            com.galvilor.app.domain.model.DocumentCategory.LEARNING -> "🎓 Estudos"
            com.galvilor.app.domain.model.DocumentCategory.OTHER -> "Outros"
        }
        // A chip is highlighted only if it matches selectedCategory and the trash view is off. For
        // example, selectedCategory = PDF with isTrashViewActive = true highlights no chip,
        // although PDF stays stored. Tapping still calls setCategory while the trash view is on.
        FilterChip(
            selected = uiState.value.selectedCategory == cat && !uiState.value.isTrashViewActive,
            onClick = { viewModel.setCategory(cat) },
            label = { Text(label, style = MaterialTheme.typography.labelSmall) },
            shape = RoundedCornerShape(20.dp),
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.primary,
                selectedLabelColor = Color.White
            )
        )
    }

    // This is a single extra item, so the folder chip always comes after every category chip.
    item {
        FolderFilterChip(
            uiState = uiState,
            viewModel = viewModel
        )
    }
}

/**
 * Chip de filtro por pasta (dropdown).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FolderFilterChip(
    uiState: State<com.galvilor.app.ui.screens.collections.CollectionsUiState>,
    viewModel: CollectionsViewModel
) {
    // Open or closed flag for this chip only. remember keeps it across recompositions, but it
    // starts closed again if the lazy item is disposed, such as after it scrolls out of view.
    var showDropdown by remember { mutableStateOf(false) }
    // A folder named Contas gives "📁 Contas"; with no folder selected the chip reads "📁 Pastas".
    val selectedLabel = uiState.value.selectedFolder?.name?.let { "📁 $it" } ?: "📁 Pastas"

    ExposedDropdownMenuBox(
        expanded = showDropdown,
        onExpandedChange = { showDropdown = it },
        modifier = Modifier
    ) {
        // `menuAnchor` positions the dropdown against this chip and opens or closes it on a tap,
        // so the chip's own click does nothing. The chip shows as selected whenever any folder
        // filter is active.
        FilterChip(
            selected = uiState.value.selectedFolder != null,
            onClick = {},
            label = { Text(selectedLabel) },
            trailingIcon = {
                Icon(
                    imageVector = if (showDropdown) Icons.Filled.Close else Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            },
            modifier = Modifier.menuAnchor(),
            shape = RoundedCornerShape(20.dp),
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = MaterialTheme.colorScheme.secondary,
                selectedLabelColor = MaterialTheme.colorScheme.onSecondary
            )
        )

        // Shares showDropdown with the box, and onDismissRequest clears it when the user taps
        // outside the menu.
        ExposedDropdownMenu(
            expanded = showDropdown,
            onDismissRequest = { showDropdown = false }
        ) {
            // The clear option appears only while a folder filter is active, and it passes null to
            // selectFolder.
            if (uiState.value.selectedFolder != null) {
                DropdownMenuItem(
                    text = { Text("✖ Todas as pastas") },
                    onClick = {
                        viewModel.selectFolder(null)
                        showDropdown = false
                    }
                )
            }
            // Adds one entry per folder, in the order uiState lists them. Each entry, like the
            // clear option, closes the menu right after calling the view model.
            uiState.value.folders.forEach { folder ->
                DropdownMenuItem(
                    text = { Text("📁 ${folder.name}") },
                    onClick = {
                        viewModel.selectFolder(folder)
                        showDropdown = false
                    }
                )
            }
            // This placeholder only closes the menu. If a folder is still selected while folders
            // is empty, both the clear option and this placeholder are shown.
            if (uiState.value.folders.isEmpty()) {
                DropdownMenuItem(
                    text = { Text("Nenhuma pasta criada") },
                    onClick = { showDropdown = false }
                )
            }
        }
    }
}
