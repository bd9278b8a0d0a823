/*
 * Lists the three layouts the agenda screen can switch between.
 */
package com.galvilor.app.ui.screens.agenda

enum class AgendaViewMode { DAILY, WEEKLY, MONTHLY }
