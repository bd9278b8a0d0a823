/*
 * Navigation destinations, each an object carrying its route string. SubjectDetail, DocumentViewer
 * and DocumentDetail declare a {placeholder} segment in route and offer createRoute to fill it
 * with a Long id, so createRoute(42) on DocumentViewer gives "document_viewer/42".
 */
package com.galvilor.app.ui.navigation

/**
 * Sealed, so a when over Screen can cover every destination exhaustively.
 */
public sealed class Screen(
  public val route: String,
) {
  public object Home : Screen("home")

  public object Agenda : Screen("agenda")

  public object Pomodoro : Screen("pomodoro")

  public object Rooms : Screen("rooms")

  public object Favorites : Screen("favorites")

  public object Collections : Screen("collections")

  public object Trash : Screen("trash")

  public object Settings : Screen("settings")

  public object SecurityLock : Screen("security_lock")

  public object DocumentScanner : Screen("scanner")

  public object College : Screen("college")

  public object SubjectDetail : Screen("subject_detail/{subjectId}") {
    /**
     * The prefix must match route so the built path fits the pattern.
     */
    public fun createRoute(subjectId: Long): String = "subject_detail/$subjectId"
  }

  public object Notes : Screen("notes")

  public object DocumentViewer : Screen("document_viewer/{documentId}") {
    public fun createRoute(documentId: Long): String = "document_viewer/$documentId"
  }

  public object DocumentDetail : Screen("document_detail/{documentId}") {
    public fun createRoute(documentId: Long): String = "document_detail/$documentId"
  }

  public object Onboarding : Screen("onboarding")
}
