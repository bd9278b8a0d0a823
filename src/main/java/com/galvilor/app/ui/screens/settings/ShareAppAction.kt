/*
 * Opens the system share sheet with a plain-text promotional message for the app, packaged as a
 * no-argument callback.
 */
package com.galvilor.app.ui.screens.settings

import android.content.Context
import android.content.Intent

internal class ShareAppAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "LembDocs — Organizador de Documentos e Estudos")
                putExtra(
                    Intent.EXTRA_TEXT,
                    "Conheça o LembDocs! O app perfeito para organizar PDFs, notas de aulas, provas, grade horária e foco com Pomodoro e Relógio de Mesa.\n" +
                    "Baixe agora: https://store.example/app.html?id=lembdocs"
                )
            }
            // The chooser makes the system show its app picker. Any exception thrown while
            // starting it is caught and ignored, so a failed share does nothing visible.
            context.startActivity(Intent.createChooser(shareIntent, "Compartilhar LembDocs"))
        } catch (_: Exception) {}
    }
}
