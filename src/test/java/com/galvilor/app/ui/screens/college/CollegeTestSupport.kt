/*
 * Shared helpers for the college tests, written as extensions on AppTest: openCollege launches and
 * navigates, subject seeds a row, and the two waits poll the semantics tree.
 */
package com.galvilor.app.ui.screens.college

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.galvilor.app.AppTest
import com.galvilor.app.data.local.entity.SubjectEntity

/**
 * Polls for up to 5 seconds, calling idleMain before each check, until no node carries the text.
 */
fun AppTest.waitGone(text: String) =
    compose.waitUntil(5_000) { idleMain(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

fun AppTest.waitIcon(description: String) =
    compose.waitUntil(5_000) { idleMain(); compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

/** Starts the app and opens the college screen by the bottom bar, on the given tab. */
fun AppTest.openCollege(tab: String = "Disciplinas") {
    launch()
    compose.onNodeWithText("Faculdade").performClick()
    waitFor("Disciplinas")
    compose.onNodeWithText(tab).performClick()
}

/**
 * Returns the new row's id, which tests pass on as subjectId.
 */
fun AppTest.subject(name: String): Long = io { db.subjectDao().insertSubject(SubjectEntity(name = name)) }
