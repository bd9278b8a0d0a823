/*
 * Shows the app lock as either a PIN pad or a pattern grid, chosen by the view model's
 * currentMode. Each input keeps its own entry in local state and hands the finished string to
 * verifyPin or verifyPattern. The screen reacts only to the view model's state: an error message
 * replaces the prompt, and isAuthenticated turning true calls onUnlockSuccess. A switch button
 * appears only when both a PIN hash and a pattern hash are stored.
 */
package com.galvilor.app.ui.screens.security

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvilor.app.data.local.preferences.SecurityLockType

/**
 * Sets both the number of progress dots and the point at which the pad submits, so changing it
 * changes both.
 */
private const val PIN_LENGTH = 4

/**
 * The app lock: a PIN pad or a pattern grid, by the view model's mode. A pattern is the dots'
 * indices (0-8, row by row) joined by "-", as the settings screen stores it.
 */
@Composable
fun SecurityLockScreen(
    viewModel: SecurityViewModel,
    onUnlockSuccess: () -> Unit
) {
    // Each time the lock screen appears it starts locked, before the state is first read.
    remember { viewModel.lock() }
    // Reading the state after lock() means the first frame already reflects the locked state.
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on the flag, so this runs when it changes and calls back only on the change to true.
    LaunchedEffect(uiState.isAuthenticated) {
        if (uiState.isAuthenticated) onUnlockSuccess()
    }
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Icon(Icons.Default.Lock, contentDescription = null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(48.dp))
        Spacer(Modifier.height(12.dp))
        Text("App bloqueado", fontSize = 22.sp, fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.onBackground)
        // An error message, when present, takes the place of the prompt and is shown in the error
        // colour.
        Text(
            uiState.errorMessage ?: if (uiState.currentMode == SecurityLockType.PIN) "Digite seu PIN" else "Desenhe seu padrão",
            color = if (uiState.errorMessage != null) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(24.dp))
        // Every mode other than PIN shows the pattern grid.
        if (uiState.currentMode == SecurityLockType.PIN) {
            PinPad(onPinComplete = viewModel::verifyPin)
        } else {
            PatternGrid(onPatternComplete = viewModel::verifyPattern)
        }
        val prefs = uiState.userPreferences
        // Switching is offered only when both hashes are non-blank, because otherwise the other
        // method has nothing to check against.
        if (prefs.pinHash.isNotBlank() && prefs.patternHash.isNotBlank()) {
            val other = if (uiState.currentMode == SecurityLockType.PIN) SecurityLockType.PATTERN else SecurityLockType.PIN
            TextButton(onClick = { viewModel.switchMode(other) }) {
                Text(if (other == SecurityLockType.PIN) "Usar PIN" else "Usar padrão")
            }
        }
    }
}

/** Digits and a delete key; a full PIN is handed on and the pad clears. */
@Composable
internal fun PinPad(onPinComplete: (String) -> Unit) {
    // The entry lives only in this pad, so it is lost when the pad leaves the screen, for example
    // on a mode switch.
    var pin by remember { mutableStateOf("") }
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Dot i is filled once i digits come before it. With pin "12", dots 0 and 1 are filled.
        repeat(PIN_LENGTH) { i ->
            Box(
                Modifier.size(14.dp).clip(CircleShape)
                    .background(if (i < pin.length) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant)
            )
        }
    }
    Spacer(Modifier.height(24.dp))
    // The empty key keeps "0" in the middle column. It is transparent and cannot be clicked.
    listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", "⌫")).forEach { row ->
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), modifier = Modifier.padding(vertical = 6.dp)) {
            row.forEach { key ->
                Box(
                    Modifier.size(64.dp).clip(CircleShape)
                        .background(if (key.isEmpty()) Color.Transparent else MaterialTheme.colorScheme.surfaceVariant)
                        .clickable(enabled = key.isNotEmpty()) {
                            // On an empty pin, dropLast(1) returns "", so delete does nothing.
                            if (key == "⌫") {
                                pin = pin.dropLast(1)
                            } else if (pin.length < PIN_LENGTH) {
                                pin += key
                                // After the fourth digit, for example "1234", the pin is handed on
                                // and then reset to "". The pin therefore never holds more than
                                // PIN_LENGTH digits.
                                if (pin.length == PIN_LENGTH) {
                                    onPinComplete(pin)
                                    pin = ""
                                }
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(key, fontSize = 24.sp, color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
    }
}

/** A 3x3 grid: dots are tapped in order, then "Confirmar" hands the pattern on. */
@Composable
internal fun PatternGrid(onPatternComplete: (String) -> Unit) {
    // A snapshot list, so each add or clear recomposes the grid. Its order is the order the dots
    // were tapped in.
    val points = remember { mutableStateListOf<Int>() }
    (0 until 3).forEach { row ->
        Row(horizontalArrangement = Arrangement.spacedBy(32.dp), modifier = Modifier.padding(vertical = 14.dp)) {
            (0 until 3).forEach { col ->
                val index = row * 3 + col
                // Selected dots are no longer clickable, so each index appears at most once.
                val selected = index in points
                Box(
                    Modifier.size(40.dp).clip(CircleShape)
                        .background(if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant)
                        .border(2.dp, MaterialTheme.colorScheme.primary, CircleShape)
                        .clickable(enabled = !selected) { points.add(index) },
                    contentAlignment = Alignment.Center
                ) {
                    // The label is 1-based while the stored index is 0-based: index 0 shows "1".
                    Text("${index + 1}", color = if (selected) Color.White else MaterialTheme.colorScheme.onSurface)
                }
            }
        }
    }
    Row {
        TextButton(onClick = { points.clear() }) { Text("Limpar") }
        // Enabled from four points on. Tapping the top row left to right and then the centre gives
        // "0-1-2-4". The grid clears after the pattern is handed on.
        TextButton(onClick = {
            onPatternComplete(points.joinToString("-"))
            points.clear()
        }, enabled = points.size >= 4) { Text("Confirmar") }
    }
}
