package com.galvilor.app.util

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Shows the system biometric prompt. The device credential is not offered: the app's own PIN is
 * the fallback, reached through the negative button (reported as an error).
 */
class BiometricPromptManager(private val activity: FragmentActivity) {

    sealed interface BiometricResult {
        data object AuthenticationSuccess : BiometricResult
        data class AuthenticationError(val message: String) : BiometricResult
    }

    fun canAuthenticate(): Boolean =
        BiometricManager.from(activity).canAuthenticate(AUTHENTICATORS) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * A finger that does not match is not reported: the prompt stays open for another try.
     */
    fun showBiometricPrompt(title: String, subtitle: String, onResult: (BiometricResult) -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onResult(BiometricResult.AuthenticationSuccess)
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onResult(BiometricResult.AuthenticationError(errString.toString()))
            }
        }
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setAllowedAuthenticators(AUTHENTICATORS)
            .setNegativeButtonText("Usar PIN")
            .build()
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info)
    }

    private companion object {
        // Class 2 or better, which includes the strong ones.
        const val AUTHENTICATORS = BIOMETRIC_WEAK
    }
}
