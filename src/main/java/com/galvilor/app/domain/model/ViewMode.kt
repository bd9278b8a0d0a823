/*
 * Two layout choices, GRID and LIST, with no behaviour of their own.
 */
package com.galvilor.app.domain.model

enum class ViewMode { GRID, LIST }
