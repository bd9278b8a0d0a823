/*
 * Maps a biometric prompt outcome onto the view model: only AuthenticationSuccess unlocks
 * directly, and any other result falls back to requestUnlock.
 */
package com.galvilor.app.ui.screens.viewer

import com.galvilor.app.util.BiometricPromptManager

class BiometricUnlockResultHandler(
    private val viewModel: ViewerViewModel
) : (BiometricPromptManager.BiometricResult) -> Unit {
    override fun invoke(res: BiometricPromptManager.BiometricResult) {
        if (res is BiometricPromptManager.BiometricResult.AuthenticationSuccess) {
            viewModel.unlockWithBiometrics()
        } else {
            viewModel.requestUnlock()
        }
    }
}
