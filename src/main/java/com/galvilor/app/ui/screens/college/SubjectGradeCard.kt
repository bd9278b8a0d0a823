/*
 * Draws one subject's card with a colour dot, the name and an average score, followed by a row per
 * note or a placeholder. The scores come from scanning each note's content with scoreRegex. A note
 * with no match is left out of the average instead of counting as zero. Deleting a note and
 * opening a photo go back to the caller through onDeleteExam and onPhotoClick, which every
 * ExamRowContent receives.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galvilor.app.domain.model.Note
import com.galvilor.app.domain.model.Subject

/**
 * Matches "nota" case-insensitively, then an optional colon, any whitespace, and a number whose
 * decimal part may use a dot or a comma. Group 1 holds the number, for example "7,5" from "Nota:
 * 7,5" or "8" from "NOTA 8".
 */
private val scoreRegex = Regex("nota:?\\s*(\\d+(?:[.,]\\d+)?)", RegexOption.IGNORE_CASE)

/**
 * A subject's notes and exams. The average takes every "Nota: 7,5" written in a note's content;
 * with none it reads "Sem notas".
 */
@Composable
internal fun SubjectGradeCard(
    subject: Subject,
    subjectExams: List<Note>,
    onDeleteExam: (Note) -> Unit,
    onPhotoClick: (String) -> Unit
) {
    val scores = subjectExams.mapNotNull { scoreRegex.find(it.content)?.groupValues?.get(1)?.replace(',', '.')?.toDoubleOrNull() }
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp)) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(10.dp).clip(CircleShape).background(subjectColor(subject.colorHex)))
                Spacer(Modifier.width(8.dp))
                Text(subject.name, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                // Null when no note has a score. Calling average() on an empty list would return
                // NaN.
                AverageScoreLabel(scores.takeIf { it.isNotEmpty() }?.average())
            }
            // Shown only when there are no notes at all; notes that have no score still get their
            // own rows.
            if (subjectExams.isEmpty()) {
                Text("Nenhuma anotação", Modifier.padding(10.dp), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            subjectExams.forEach { ExamRowContent(it, onPhotoClick, onDeleteExam)() }
        }
    }
}
