/*
 * Four possible choices for resolving a duplicate; callers decide what each does.
 */
package com.galvilor.app.ui.components

enum class DuplicateAction { CANCEL, SAVE_ANYWAY, REPLACE, CREATE_COPY }
