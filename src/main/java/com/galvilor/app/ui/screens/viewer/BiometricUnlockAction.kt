/*
 * Starts the unlock of a protected document: a biometric prompt is shown when the device can
 * authenticate, with its outcome passed to BiometricUnlockResultHandler, and otherwise the view
 * model's ordinary unlock request runs.
 */
package com.galvilor.app.ui.screens.viewer

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.galvilor.app.util.BiometricPromptManager

class BiometricUnlockAction(
    private val context: Context,
    private val viewModel: ViewerViewModel
) : () -> Unit {
    override fun invoke() {
        // A context that is not a FragmentActivity gives no prompt manager, so the else branch
        // runs.
        val activity = context as? FragmentActivity
        val biometricManager = activity?.let { BiometricPromptManager(it) }
        
        if (biometricManager != null && biometricManager.canAuthenticate()) {
            biometricManager.showBiometricPrompt(
                title = "Desbloquear Documento",
                subtitle = "Autentique para visualizar o arquivo protegido",
                onResult = BiometricUnlockResultHandler(viewModel)
            )
        } else {
            viewModel.requestUnlock()
        }
    }
}
