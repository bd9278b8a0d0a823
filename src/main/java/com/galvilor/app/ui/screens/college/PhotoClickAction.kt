/*
 * Returns a no-argument lambda that passes the bound photo URI to onPhotoClick.
 */
package com.galvilor.app.ui.screens.college

private fun PhotoClickAction(onPhotoClick: (String) -> Unit, photoUri: String) = { onPhotoClick(photoUri) }
