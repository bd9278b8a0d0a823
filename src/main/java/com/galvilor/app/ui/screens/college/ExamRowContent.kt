/*
 * Renders one exam note as a row, with the title and a short content preview on the left and, on
 * the right, an optional photo chip and a delete button. The class holds the note and two
 * callbacks given at construction, and calling the instance as a composable draws the row. Tapping
 * the chip passes the first markdown image URI found in the content to onPhotoClick. Tapping
 * delete hands the whole note to onDeleteExam. The row keeps no state of its own, so any change to
 * the shown data must come through the callbacks' owner.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galvilor.app.domain.model.Note

internal class ExamRowContent (
    private val exam: Note,
    private val onPhotoClick: (String) -> Unit,
    private val onDeleteExam: (Note) -> Unit,
) {
    /**
     * The operator lets a caller write ExamRowContent(note, a, b)() inside a composition. The
     * content is read again on each recomposition, so a new Note instance is needed for the row to
     * change.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                10.dp
            ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the text column all width the action icons leave, so long titles
            // wrap instead of pushing the icons off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = exam.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight(600))
                )
                // Content made only of whitespace counts as blank, so no empty second line is
                // drawn.
                if (exam.content.isNotBlank()) {
                    // Shows at most the first 60 characters, and shorter content appears whole.
                    // Markdown such as image syntax is shown raw here.
                    Text(
                        text = exam.content.take(
                            n = 60
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    space = 6.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // First markdown image in the content; group 1 is its URI
                val photoMatch = Regex(
                    pattern = "!\\[.*?\\]\\((.*?)(?:\\|.*?)?\\)"
                ).find(
                    input = exam.content,
                    startIndex = 0
                )
                if (photoMatch != null) {
                    val photoUri = photoMatch.groupValues.get(
                        index = 1
                    )
                    // The chip is tinted with the primary colour at 20% alpha, and the whole
                    // surface is the click target.
                    Surface(
                        modifier = Modifier.clickable(
                            onClick = fun () {
                                onPhotoClick(
                                    photoUri
                                )
                            }
                        ),
                        shape = RoundedCornerShape(
                            size = 6.dp
                        ),
                        color = MaterialTheme.colorScheme.primary.copy(
                            alpha = 0.2f
                        )
                    ) {
                        Icon(
                            imageVector = Icons.Default.Image,
                            contentDescription = null,
                            modifier = Modifier.padding(4.dp).size(16.dp)
                        )
                    }
                }
                // The button is shrunk to 24dp to match the small chip next to it. The click only
                // reports the note, and removing it is left to the caller.
                IconButton(
                    onClick = fun () {
                        onDeleteExam(
                            exam
                        )
                    },
                    modifier = Modifier.size(
                        size = 24.dp
                    )
                ) {
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = null
                    )
                }
            }
        }
    }
}
