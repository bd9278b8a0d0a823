/*
 * Renders one schedule as a compact light-blue line showing its subject name and time range, as a
 * composable object built per schedule.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvilor.app.domain.model.ClassSchedule

internal class ScheduleSubjectLabel(private val schedule: ClassSchedule) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Text(
            "${schedule.subjectName} (${schedule.startTime} - ${schedule.endTime})",
            color = Color(0xFF93C5FD), fontSize = 11.sp, fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp)
        )
    }
}
