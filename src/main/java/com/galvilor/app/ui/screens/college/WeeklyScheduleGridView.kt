/*
 * Shows one day of a class schedule at a time. A scrollable row of seven circular day pills sets a
 * Calendar day-of-week number, and the schedule list is filtered to that day, sorted by start time
 * and drawn as timeline cards. The selected day is remembered state that starts at today. Adding,
 * editing and deleting are not done here but passed to the caller's callbacks, and the add
 * callback receives the selected day number. Each card keeps its own expanded flag and picks its
 * accent color and icon by matching keywords in the subject name.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.outlined.DeleteOutline
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.EventNote
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvilor.app.domain.model.ClassSchedule
import com.galvilor.app.ui.components.EmptyState

import java.util.Calendar

/**
 * Stateless toward its data: it never changes schedules itself and only reports user intent
 * through the three callbacks, so the caller must supply a new list for any change to show up.
 */
@Composable
fun WeeklyScheduleGridView(
    schedules: List<ClassSchedule>,
    onAddClassClick: (Int) -> Unit,
    onEditSchedule: (ClassSchedule) -> Unit,
    onDeleteSchedule: (ClassSchedule) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember has no keys, so this runs only when the composable first enters composition; if the
    // screen stays open past midnight, the default day does not move forward. Calendar.DAY_OF_WEEK
    // yields SUNDAY = 1 through SATURDAY = 7 in every locale, which matches the keys in
    // daysOfWeek.
    val todayCalDay = remember { Calendar.getInstance().get(Calendar.DAY_OF_WEEK) }
    // Plain remember, not rememberSaveable, so the chosen day goes back to today whenever this
    // state is recreated, for example after an activity restart.
    var selectedDay by remember { mutableStateOf(todayCalDay) }

    // Days of the week labels and keys (Calendar index: 2 = Monday, ... 1 = Sunday)
    val daysOfWeek = listOf(
        Pair(2, "SEG"),
        Pair(3, "TER"),
        Pair(4, "QUA"),
        Pair(5, "QUI"),
        Pair(6, "SEX"),
        Pair(7, "SÁB"),
        Pair(1, "DOM")
    )

    // Recomputed on every recomposition. A schedule whose dayOfWeek is outside 1..7 never appears
    // under any pill. sortedBy compares the startTime strings lexicographically, so "08:00" comes
    // before "10:00" but "9:00" would land after "10:00". The sort is stable, so entries with
    // equal start times keep their input order.
    val currentDayClasses = schedules.filter { it.dayOfWeek == selectedDay }
        .sortedBy { it.startTime }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // 📅 Horizontal Day Selector Pills
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "Dia",
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(end = 4.dp)
            )

            // Tapping a pill writes its key into selectedDay, and that state change makes the
            // whole function recompose with a freshly filtered list. For example, tapping "QUA"
            // sets 4 and shows only Wednesday schedules.
            daysOfWeek.forEach { (dayKey, shortName) ->
                val isSelected = selectedDay == dayKey
                // Pill colors are fixed ARGB values rather than colorScheme entries, so they do
                // not follow a light or dark theme switch.
                val containerColor = if (isSelected) Color(0xFF3B82F6) else Color(0xFF1E2430) // Slate Card BG
                val textColor = if (isSelected) Color.White else Color(0xFF94A3B8) // Slate Light Text

                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(containerColor)
                        .clickable { selectedDay = dayKey },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = shortName,
                        fontSize = 13.sp,
                        fontWeight = if (isSelected) FontWeight.ExtraBold else FontWeight.SemiBold,
                        color = textColor
                    )
                }
            }
        }

        // 📖 Hours / Daily View Timeline List
        if (currentDayClasses.isEmpty()) {
            // Shown whenever the selected day has no matching schedule, which includes an empty
            // input list. The action passes the selected day's Calendar number, not today's, so
            // the caller can preset the new entry's day.
            EmptyState(
                icon = Icons.Outlined.EventNote,
                title = "Nenhuma responsabilidade hoje",
                subtitle = "Você não tem aulas ou compromissos cadastrados para este dia.",
                actionLabel = "+ Adicionar Horário",
                onAction = { onAddClassClick(selectedDay) },
                modifier = Modifier.padding(top = 30.dp)
            )
        } else {
            // The bottom content padding of 90dp leaves scroll room below the last card, so the
            // list end can be scrolled clear of anything placed over the bottom of the screen.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 90.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Keying by id ties each item's remembered expanded flag to its schedule rather
                // than to its position, so re-sorting or deleting does not move an open card's
                // state onto a neighbor. LazyColumn throws if two visible items share a key, so
                // ids must be unique within a day.
                items(
                    items = currentDayClasses,
                    key = { it.id }
                ) { schedule ->
                    ScheduleTimelineItem(
                        schedule = schedule,
                        onEdit = { onEditSchedule(schedule) },
                        onDelete = { onDeleteSchedule(schedule) }
                    )
                }
            }
        }
    }
}

/**
 * Timeline item:
 * - Left column with Start Time, a vertical connecting line, and End Time.
 * - Right column card with the subject details, actions and expandable extra info.
 */
@Composable
private fun ScheduleTimelineItem(
    schedule: ClassSchedule,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // Toggled by clicking anywhere on the card. It uses plain remember, so it is not saved and
    // resets once the item leaves composition, for example after being scrolled far enough away to
    // be disposed.
    var expandedDetails by remember { mutableStateOf(false) }

    // Dynamic subject color based on typical academic categories
    val subjectAccentColor = when {
        // The branches are checked in order and the first match wins. "Engenharia de Redes" is
        // therefore blue, not purple. Matching is a case-insensitive substring test, so
        // "Laboratório" or any name containing "lab" gets purple.
        schedule.subjectName.contains("Software", ignoreCase = true) || 
        schedule.subjectName.contains("Engenharia", ignoreCase = true) -> Color(0xFF2563EB) // Blue
        schedule.subjectName.contains("Cálculo", ignoreCase = true) || 
        schedule.subjectName.contains("Matemática", ignoreCase = true) -> Color(0xFF10B981) // Green
        schedule.subjectName.contains("Redes", ignoreCase = true) || 
        schedule.subjectName.contains("Lab", ignoreCase = true) -> Color(0xFF9333EA) // Purple
        else -> Color(0xFF0284C7) // Sky Blue
    }

    // The time column has a fixed width of 48dp, and the card takes all remaining width through
    // weight(1f), so long subject names shrink the card instead of pushing the times.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Left Timeline indicator (Time column + connecting line)
        Column(
            modifier = Modifier.width(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Start and end times are printed exactly as stored, with no parsing or formatting. A
            // value wider than the 48dp column will wrap.
            Text(
                text = schedule.startTime,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF94A3B8),
            )
            
            // Connecting line mock
            Box(
                modifier = Modifier
                    .width(2.dp)
                    .height(60.dp)
                    .background(Color(0xFF334155).copy(alpha = 0.6f))
            )
            
            // The end time sits below a fixed 60dp line, so the line does not scale with the class
            // duration or the card height.
            Text(
                text = schedule.endTime,
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF94A3B8),
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        // Main Timeline Card
        Surface(
            modifier = Modifier.weight(1f).clickable { expandedDetails = !expandedDetails },
            shape = RoundedCornerShape(16.dp),
            color = Color(0xFF0E1626), // Card Slate Background Navy
            border = BorderStroke(1.5.dp, subjectAccentColor.copy(alpha = 0.85f))
        ) {
            // A single padded column stacks the type badge, title, info row, expand label and
            // optional details.
            Column(modifier = Modifier.padding(14.dp)) {

                // 🟠 Top badge tinted with the card accent
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = subjectAccentColor.copy(alpha = 0.18f),
                    modifier = Modifier.padding(bottom = 6.dp)
                ) {
                    // Displays the type's name property directly with no translation, so the badge
                    // text is the identifier as declared.
                    Text(
                        text = schedule.type.name,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        color = subjectAccentColor,
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                    )
                }

                // 🔡 Main Title Header with bold white font
                Text(
                    text = schedule.subjectName.uppercase(),
                    style = MaterialTheme.typography.titleMedium.copy(
                        fontWeight = FontWeight.ExtraBold,
                        fontSize = 16.sp,
                        letterSpacing = 0.5.sp
                    ),
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // Separates the title from the info row.
                Spacer(modifier = Modifier.height(6.dp))

                // 📍 Horário details & Room Id & Action Buttons (Lapis & Lixeira)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Left info rows with appropriate context icons
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Picture representation icon (simulated logo card)
                        Box(
                            modifier = Modifier
                                .size(28.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(subjectAccentColor.copy(alpha = 0.25f)),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = when {
                                    // The icon uses only one keyword per category, unlike the
                                    // color. A "Matemática" or "Engenharia" subject gets its
                                    // category color but the School icon, and "Lab" alone also
                                    // falls through to School.
                                    schedule.subjectName.contains("Software", ignoreCase = true) -> Icons.Default.Code
                                    schedule.subjectName.contains("Cálculo", ignoreCase = true) -> Icons.Default.Calculate
                                    schedule.subjectName.contains("Redes", ignoreCase = true) -> Icons.Default.Hub
                                    else -> Icons.Default.School
                                },
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = subjectAccentColor
                            )
                        }

                        // Gap between the icon tile and the time and room text.
                        Spacer(modifier = Modifier.width(8.dp))

                        // The time range is repeated here next to the room, in addition to the
                        // timeline column.
                        Column {
                            // Built as "start - end", for example "08:00 - 09:40".
                            Text(
                                text = "${schedule.startTime} - ${schedule.endTime}",
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.White
                            )

                            // An empty or whitespace-only room falls back to the fixed label. A
                            // room of "B12" becomes "Sala B12".
                            val locationLabel = if (schedule.room.isNotBlank()) {
                                "Sala ${schedule.room}"
                            } else {
                                "Sala Principal"
                            }
                            // Uses the same muted gray as the timeline times.
                            Text(
                                text = locationLabel,
                                fontSize = 11.5.sp,
                                color = Color(0xFF94A3B8)
                            )
                        }
                    }

                    // Right Edit tags (Lapis e Lixeira) segmented clean
                    Row(verticalAlignment = Alignment.Top) {
                        // IconButton consumes its own click, so tapping edit or delete runs only
                        // its callback and does not also toggle the card's expansion through the
                        // parent Surface's clickable.
                        IconButton(
                            onClick = onEdit,
                            modifier = Modifier.size(28.dp)
                        ) {
                            // The contentDescription gives screen readers a label for this
                            // icon-only button.
                            Icon(
                                imageVector = Icons.Outlined.EditNote,
                                contentDescription = "Editar",
                                tint = Color(0xFF64748B),
                                modifier = Modifier.size(16.dp)
                            )
                        }
                        // The delete callback fires immediately on tap. No confirmation step is
                        // shown by this composable.
                        IconButton(
                            onClick = onDelete,
                            modifier = Modifier.size(28.dp)
                        ) {
                            // Red tint sets delete apart from the gray edit icon.
                            Icon(
                                imageVector = Icons.Outlined.DeleteOutline,
                                contentDescription = "Apagar",
                                tint = Color(0xFFEF4444),
                                modifier = Modifier.size(16.dp)
                            )
                        }
                    }
                }

                // 🔽 Expand / Minimize details Link
                Spacer(modifier = Modifier.height(4.dp))
                // Right-aligns the toggle label. The label has no click handler of its own; the
                // whole card handles the toggle.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label text switches with expandedDetails, so it always names the next
                    // action.
                    Text(
                        text = if (expandedDetails) "∧ Menos Detalhes" else "∨ Mais Detalhes",
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color(0xFF64748B)
                    )
                }

                // The extra section is only composed while expanded, and it appears and disappears
                // without animation.
                if (expandedDetails) {
                    // Spacing and a faint divider set the expanded section apart from the action
                    // row above.
                    Spacer(modifier = Modifier.height(8.dp))
                    HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
                    Spacer(modifier = Modifier.height(6.dp))
                    // The type again comes from its name property, while the reminder part is a
                    // fixed string, not a value read from the schedule.
                    Text(
                        text = "Tipo: ${schedule.type.name} • Lembrete: 15 min antes",
                        fontSize = 11.sp,
                        color = Color(0xFF94A3B8)
                    )
                }
            }
        }
    }
}
