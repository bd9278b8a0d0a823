/*
 * Four ordering choices; the enum holds no sorting logic itself.
 */
package com.galvilor.app.domain.model

enum class SortOption { RECENT, NAME, SIZE, TYPE }
