/*
 * Shows a modal dialog with two tabs of fixed legal text: a privacy policy and terms of use. The
 * dialog keeps one piece of state, the selected tab index, and uses it to pick which content
 * composable fills a scrollable area below the tab row. Both content composables are stacks of
 * headings, a muted metadata block and a divider, followed by titled paragraphs built by the
 * shared section helper. The caller controls visibility: the only way out is the `onDismiss`
 * callback, and the caller must stop composing the dialog when that callback runs.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Entry point of the dialog, which the caller places in composition while it should be visible. It
 * owns no visibility flag of its own, so closing depends entirely on the caller reacting to
 * `onDismiss`.
 */
@Composable
fun LgpdPrivacyDialog(onDismiss: () -> Unit) {
    // Holds 0 for the privacy tab and 1 for terms. Plain `remember` keeps the value only while the
    // dialog stays in composition, so each fresh showing, and any activity recreation, opens on
    // the privacy tab again.
    var selectedTab by remember { mutableStateOf(0) }

    // Tapping outside, pressing back and pressing the confirm button all invoke the same
    // `onDismiss`, so the caller cannot tell an acknowledgement from a dismissal.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onDismiss,
                shape = RoundedCornerShape(12.dp)
            ) {
                Text("Entendi", fontWeight = FontWeight.Bold)
            }
        },
        title = {
            Text("Privacidade e Termos", fontWeight = FontWeight.Bold)
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.85f)
            ) {
                // Tab selector
                TabRow(
                    selectedTabIndex = selectedTab,
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.primary,
                    tabs = {
                        Tab(
                            selected = selectedTab == 0,
                            onClick = { selectedTab = 0 },
                            text = { Text("Privacidade (LGPD)", fontSize = 12.sp, fontWeight = if (selectedTab == 0) FontWeight.Bold else FontWeight.Normal) }
                        )
                        Tab(
                            selected = selectedTab == 1,
                            onClick = { selectedTab = 1 },
                            text = { Text("Termos de Uso", fontSize = 12.sp, fontWeight = if (selectedTab == 1) FontWeight.Bold else FontWeight.Normal) }
                        )
                    }
                )

                Spacer(Modifier.height(12.dp))

                // `weight(1f)` gives this column whatever height remains inside the 85%-tall
                // parent after the tab row and the 12dp spacer. Only this area scrolls, so the
                // tabs stay pinned at the top. The scroll state is remembered at one call site
                // shared by both tabs, so switching tabs does not reset the scroll offset.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Only index 0 selects the policy, and any other value falls to the terms
                    // branch. Adding a third tab therefore needs a new branch here as well as a
                    // new `Tab`.
                    if (selectedTab == 0) {
                        PrivacyPolicyContent()
                    } else {
                        TermsOfUseContent()
                    }
                }
            }
        }
    )
}

/**
 * Builds the privacy policy body. It has a colored heading, a secondary metadata block whose `\n`
 * breaks render as separate lines, a faint divider, and then the numbered sections in display
 * order.
 */
@Composable
private fun PrivacyPolicyContent() {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = "POLÍTICA DE PRIVACIDADE — LEMBDOCS",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.ExtraBold)
        )
        Text(
            text = "Última atualização: 31 de agosto de 2026 | Versão: 2.5 (LGPD)\nAplicativo: LembDocs | Desenvolvido por: Exemplo Studio\nDistribuição oficial: https://store.example/app.html?id=lembdocs",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        
        // Draws the outline color at 30% opacity, so the divider separates the header from the
        // sections without drawing attention.
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))

        // The section numbers are written into the title strings, not computed. Inserting or
        // removing a section here means renumbering every title after it by hand.
        LegalSection(
            "1. INTRODUÇÃO E COMPROMISSO",
            "A Exemplo Studio valoriza a privacidade, a segurança e a transparência no tratamento de dados pessoais. Esta Política de Privacidade descreve como o LembDocs trata informações coletadas no âmbito do aplicativo, em estrita conformidade com a Lei Geral de Proteção de Dados Pessoais (Lei nº 13.709/2018 — LGPD)."
        )

        LegalSection(
            "2. DADOS COLETADOS",
            "O LembDocs pode tratar as seguintes categorias de dados estritamente para o funcionamento do app:\n• Dados de perfil local (nome ou apelido escolhido pelo usuário);\n• Conteúdo de documentos, PDFs, anotações de aulas, gravações de áudio e anexos importados;\n• Dados acadêmicos organizacionais (disciplinas, grade de horários, faltas, datas de provas e tarefas);\n• Configurações locais (preferências de tema, PIN de bloqueio criptografado, opções de Pomodoro e relógio de mesa)."
        )

        LegalSection(
            "3. FINALIDADE DO TRATAMENTO",
            "Os dados são tratados exclusivamente para permitir a organização de estudos e documentos, exibição e gerenciamento seguro dos arquivos, execução de lembretes e alarmes acadêmicos locais, e proteção de acesso mediante bloqueio de segurança."
        )

        LegalSection(
            "4. ARMAZENAMENTO 100% LOCAL",
            "Os documentos, anotações e mídias criados pelo usuário são armazenados prioritariamente de forma local e segura na memória do dispositivo.\nO LembDocs não compartilha nem envia automaticamente os conteúdos privados para servidores externos."
        )

        LegalSection(
            "5. ATUALIZAÇÕES E SERVIÇOS EXEMPLO STUDIO",
            "O aplicativo realiza checagens periódicas de novas versões via Exemplo Store (https://store.example/app.html?id=lembdocs). Essa consulta trafega unicamente o identificador numérico da versão instalada, sem envio de dados de documentos ou anotações pessoais."
        )

        LegalSection(
            "6. PERMISSÕES DO DISPOSITIVO",
            "As permissões solicitadas são estritamente pontuais:\n• Câmera: para captura e digitalização de documentos;\n• Microfone: para gravação de anotações de voz em aulas;\n• Armazenamento / Arquivos: para importação e exportação de backups;\n• Notificações e Alarmes: para lembretes de tarefas e ciclos do Pomodoro;\n• Biometria: para destravamento do cofre seguro de documentos."
        )

        LegalSection(
            "7. DIREITOS DO TITULAR (LGPD)",
            "Em cumprimento ao Art. 18 da LGPD, você possui total controle sobre seus dados, podendo editá-los, exportá-los em formato zip/backup ou eliminá-los definitivamente a qualquer momento."
        )

        LegalSection(
            "8. CONTATO E SUPORTE",
            "Para dúvidas ou solicitações sobre privacidade:\nDesenvolvedor: Exemplo Studio\nE-mail oficial: contato@studio.example\nPortal: https://store.example/app.html?id=lembdocs"
        )
    }
}

/**
 * Builds the terms of use body with the same layout as the privacy content. It is `internal`
 * rather than `private`, so code elsewhere in the module can compose it outside this dialog.
 */
@Composable
internal fun TermsOfUseContent() {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = "TERMOS DE USO — LEMBDOCS",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.ExtraBold)
        )
        Text(
            text = "Última atualização: 31 de agosto de 2026 | Versão: 2.5\nAplicativo: LembDocs | Ecossistema: Exemplo Studio",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )

        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))

        // As in the privacy content, the numbering lives inside each title string. The numbers
        // must be updated by hand whenever sections are added or reordered.
        LegalSection(
            "1. ACEITAÇÃO DOS TERMOS",
            "Ao instalar ou utilizar o LembDocs, você concorda com estes Termos de Uso. O aplicativo é voltado para organização de documentos, anotações de estudo, tarefas acadêmicas, foco e gestão pessoal."
        )

        LegalSection(
            "2. RESPONSABILIDADE SOBRE DOCUMENTOS",
            "O usuário é o único responsável pelos arquivos, imagens, PDFs e notas importadas ou criadas no aplicativo, devendo respeitar leis de direitos autorais e propriedade intelectual vigentes."
        )

        LegalSection(
            "3. SEGURANÇA E BACKUPS",
            "O usuário é incentivado a manter backups periódicos utilizando o recurso de exportação local disponibilizado nas configurações."
        )

        LegalSection(
            "4. DISTRIBUIÇÃO E ATUALIZAÇÕES",
            "O LembDocs é mantido e distribuído pela Exemplo Studio por meio de seus canais autorizados (https://store.example/app.html?id=lembdocs)."
        )

        LegalSection(
            "5. CONTATO",
            "Suporte geral:\nExemplo Studio\nE-mail: contato@studio.example"
        )
    }
}

/**
 * Renders one titled paragraph. A bold label-style title is followed by a 2dp gap and then the
 * body. Bullets and line breaks in the body come from `•` and `\n` inside the passed string, not
 * from extra layout.
 */
@Composable
private fun LegalSection(title: String, content: String) {
    Column {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Bold)
        )
        Spacer(Modifier.height(2.dp))
        // Overrides the body style to 12sp text on a 17sp line height, about 1.4 times the font
        // size. This loosens the dense multi-line paragraphs and keeps them visually below the
        // title.
        Text(
            text = content,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp, lineHeight = 17.sp)
        )
    }
}
