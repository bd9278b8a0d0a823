/*
 * Quick-action callback that closes the quick-actions modal and then takes one of two paths: if
 * the CAMERA permission is already granted it raises the camera launch flag, otherwise it asks for
 * that permission.
 */
package com.galvilor.app.ui.screens.collections

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

internal class CameraAction(
    private val context: Context,
    private val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val showQuickActionsModal: MutableState<Boolean>,
    private val shouldLaunchCamera: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        showQuickActionsModal.value = false
        val isGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        if (isGranted) {
            // This only sets the flag; nothing in this class opens the camera.
            shouldLaunchCamera.value = true
        } else {
            // When the permission is missing, nothing else changes here; the user's answer arrives
            // through the launcher's result callback, which whoever created the launcher supplies.
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }
}
