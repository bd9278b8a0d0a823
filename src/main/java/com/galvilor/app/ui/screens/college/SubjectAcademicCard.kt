/*
 * Draws one subject as a tappable card showing its colour dot, its name, a line of optional
 * details, an absence counter with minus and plus buttons, and an overflow menu. subjectColor
 * parses the stored hex with Android's colour parser and falls back to a fixed blue when parsing
 * throws, and the task cards use it too. The absence buttons and the menu trigger do not use
 * inline lambdas. Their handlers are objects remembered across recompositions, built from the
 * callbacks or from the card's own menu state. The only local state is whether the menu is open,
 * and it is shared by the trigger, the dropdown and the menu content.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Subject

/**
 * A stored colour that does not parse falls back to the default blue.
 */
internal fun subjectColor(hex: String): Color =
    Color(runCatching { android.graphics.Color.parseColor(hex) }.getOrDefault(0xFF3B82F6.toInt()))

/**
 * One subject: a tap opens it, the buttons add or remove one absence, and the menu edits or deletes.
 */
@Composable
internal fun SubjectAcademicCard(
    subject: Subject,
    onClick: () -> Unit,
    onAbsenceDelta: (Int) -> Unit,
    onDelete: () -> Unit
) {
    // The menu's open flag belongs to this card instance, so each card opens its own menu, and the
    // flag resets to closed when the card leaves composition.
    val showMenu = remember { mutableStateOf(false) }
    // A tap anywhere on the card calls onClick. The icon buttons inside handle their own taps
    // instead.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick), shape = RoundedCornerShape(16.dp)) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(12.dp).clip(CircleShape).background(subjectColor(subject.colorHex)))
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(subject.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                // Up to three parts are collected here. The room gets the "Sala " prefix only when
                // it is not blank, and any null or blank part is dropped before the parts are
                // joined with " • ". For example, a blank professor, room "101" and a blank
                // semester give just "Sala 101".
                val info = listOf(subject.professor, subject.room.takeIf { it.isNotBlank() }?.let { "Sala $it" }, subject.semester)
                    .filter { !it.isNullOrBlank() }.joinToString(" • ")
                // When every part is blank the joined text is empty and the details line is left
                // out.
                if (info.isNotEmpty()) {
                    Text(info, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                Spacer(Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The handler is keyed on onAbsenceDelta, so it is rebuilt only when the
                    // caller passes a different callback; otherwise the same object is reused on
                    // each recomposition.
                    IconButton(onClick = remember(onAbsenceDelta) { SubjectAcademicCardAbsenceDecrement(onAbsenceDelta) }, modifier = Modifier.size(32.dp)) {
                        Icon(Icons.Default.Remove, contentDescription = "Remover falta")
                    }
                    // The count is shown exactly as stored on the subject, and the card does not
                    // limit it.
                    Text("Faltas: ${subject.absences}", style = MaterialTheme.typography.labelLarge)
                    IconButton(onClick = remember(onAbsenceDelta) { SubjectAcademicCardAbsenceIncrement(onAbsenceDelta) }, modifier = Modifier.size(32.dp)) {
                        Icon(Icons.Default.Add, contentDescription = "Adicionar falta")
                    }
                }
            }
            Box {
                // No key is needed because showMenu is itself remembered, so this handler always
                // points at the same state.
                IconButton(onClick = remember { ShowSubjectMenu(showMenu) }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "Opções da disciplina")
                }
                // The dropdown follows showMenu.value. Dismissing it goes through a handler bound
                // to the same state as the trigger.
                DropdownMenu(expanded = showMenu.value, onDismissRequest = remember { HideSubjectMenu(showMenu) }) {
                    // The menu content receives the card's onClick, the onDelete callback and the
                    // open flag, so it can act and then close itself.
                    SubjectAcademicCardMenu(onClick, onDelete, showMenu)
                }
            }
        }
    }
}
