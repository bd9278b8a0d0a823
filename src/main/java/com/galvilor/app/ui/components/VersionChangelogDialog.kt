/*
 * Shows a release-notes dialog built from a fixed in-memory list of changelog entries.
 * VersionChangelogDialog puts the list in an AlertDialog whose body is a scrolling lazy list, and
 * each entry is drawn by ChangelogVersionCard as a header row (version badge, optional latest
 * badge, date), its change lines and a closing divider. Entries appear in exactly the order they
 * are listed, with no sorting by version or date. The dialog keeps no visibility state of its own:
 * it stays on screen until the caller stops composing it in response to onDismiss.
 */
package com.galvilor.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Display order is list order, so a new release must be added at the top by hand. isLatest is a
 * separate flag and is not derived from position: here only the first entry sets it to true. When
 * a release is added, the flag on the previous entry must be cleared too, or both cards get the
 * highlighted badge.
 */
val changelogEntries = listOf(
    ChangelogEntry(
        version = "2.5.0",
        date = "31 de Agosto de 2026",
        isLatest = true,
        changes = listOf(
            "Quadro Kanban Acadêmico Completo — Visualização dinâmica por colunas (A Fazer, Em Andamento, Concluído) e lista por prioridades com avanço de status em 1 toque",
            "Relógio de Mesa OLED 2.0 — 10 Temas imersivos (Minimal OLED, Neon 7-Segmentos, Flip Clock Vintage, Cyber HUD, Zen Breathe, Aurora, Glassmorphism, Terminal, Editorial, GlacioWorks Ice)",
            "Editor de Notas com Imagens Flexíveis — Inserção de fotos com controles rápidos de tamanho (Pequeno, Médio, Grande) e preservação perfeita de proporção",
            "17 Músicas Lo-Fi Exclusivas & Áudio Local — Músicas sintetizadas originais sem copyright e reprodutor de áudio do dispositivo sem duplicações",
            "Sistema de Atualizações In-App — Notificação e download automático de atualizações via GlacioMarket",
            "Identidade LembDocs Consolidada — Padronização completa do ecossistema GlacioWorks e termos de uso atualizados"
        )
    ),
    ChangelogEntry(
        version = "2.4.0",
        date = "30 de Agosto de 2026",
        isLatest = false,
        changes = listOf(
            "Início Rápido do Relógio de Mesa — Acesso direto e instantâneo em tela cheia com orientação em paisagem",
            "Otimizações de Responsividade — Adaptação refinada para telas de celulares e tablets",
            "Módulo de Atualizações OTA — Estrutura centralizada para detecção de novas versões",
            "Limpeza Visual — Refinamento de bordas e contraste nos cartões da aplicação"
        )
    ),
    ChangelogEntry(
        version = "2.3.1",
        date = "25 de Agosto de 2026",
        isLatest = false,
        changes = listOf(
            "Organização de Favoritos em Arquivos — Acesso rápido e filtragem de documentos favoritos na aba Arquivos",
            "Trilhas de Concentração Exclusivas — Variedade rica de melodias e harmonias sintetizadas para estudo",
            "Suporte a Músicas do Dispositivo — Seleção e reprodução contínua de áudios locais no Pomodoro",
            "Relógio de Mesa Expandido — Dígitos gigantes em tela cheia e temas visuais com animações dedicadas",
            "Gestão Acadêmica por Prioridades — Classificação de provas e tarefas por Alta, Média e Baixa prioridade",
            "Cofre de Documentos Otimizado — Bloqueio e desbloqueio seguro com PIN e biometria"
        )
    ),
    ChangelogEntry(
        version = "2.3.0",
        date = "20 de Agosto de 2026",
        isLatest = false,
        changes = listOf(
            "Módulo de Áudios de Concentração — Sistema de trilhas procedurais e reprodutor de áudio integrado",
            "Menu de Ações do Visualizador — Interface moderna com compartilhamento, renomeação e organização",
            "Modo Relógio de Mesa — Exibição imersiva com suporte a display digital",
            "Anotações Acadêmicas Integradas — Criação e sincronização de notas de estudo e gravações de voz"
        )
    ),
    ChangelogEntry(
        version = "2.2.0",
        date = "15 de Agosto de 2026",
        isLatest = false,
        changes = listOf(
            "Agendamento de Atividades — Definição precisa de data e horário em provas e tarefas acadêmicas",
            "Captura Rápida de Documentos — Digitalização com câmera integrada de alta resolução",
            "Widgets para Tela Inicial — Acesso rápido a tarefas, grade horária e atalhos na tela de início",
            "Proteção e Segurança de Dados — Criptografia local e proteção avançada de integridade"
        )
    ),
    ChangelogEntry(
        version = "2.1.0",
        date = "10 de Agosto de 2026",
        isLatest = false,
        changes = listOf(
            "Suporte Expandido a Formatos — Abertura e pré-visualização de PDFs, imagens e documentos",
            "Cronômetro de Foco Pomodoro — Ciclos de estudo e descanso com notificações do sistema",
            "Menu de Ações Rápidas — Criação de pastas, notas e importação rápida em um toque",
            "Interface Otimizada — Paleta visual consistente e suporte completo aos modos claro e escuro"
        )
    ),
    ChangelogEntry(
        version = "2.0.0",
        date = "01 de Agosto de 2026",
        isLatest = false,
        changes = listOf(
            "Grade Horária e Matérias — Gestão de disciplinas, professores, salas e controle de faltas",
            "Quadro de Atividades Acadêmicas — Organização de provas, projetos e tarefas por status",
            "Gravador de Áudio Integrado — Gravação e reprodução de áudios de aulas nas notas",
            "Lixeira Segura — Retenção de arquivos excluídos com exclusão automática após 30 dias"
        )
    ),
    ChangelogEntry(
        version = "1.5.0",
        date = "Julho de 2026",
        isLatest = false,
        changes = listOf(
            "Leitor de Documentos — Visualização fluida de PDFs com zoom e busca textual",
            "Editor de Anotações — Formatação estruturada de textos e anotações rápidas",
            "Organização em Pastas — Criação e gerenciamento de coleções de documentos",
            "Proteção Local — Bloqueio de acesso por PIN de segurança"
        )
    ),
    ChangelogEntry(
        version = "1.0.0",
        date = "Junho de 2026",
        isLatest = false,
        changes = listOf(
            "Lançamento do LembDocs — Plataforma local para organização de documentos e estudos",
            "Importação de Arquivos — Gerenciamento seguro de arquivos no dispositivo",
            "Armazenamento Offline — Privacidade total com execução 100% no aparelho"
        )
    )
)

/**
 * The caller owns whether the dialog is shown. onDismiss is the only way out and is wired to both
 * dismissal paths below.
 */
@Composable
fun VersionChangelogDialog(onDismiss: () -> Unit) {
    // Tapping outside the dialog, pressing back and pressing the confirm button all call the same
    // onDismiss, so there is no separate confirm action to handle. No dismissButton is supplied,
    // so only one button appears.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                text = "Informações da Versão / Changelog",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
        },
        text = {
            LazyColumn(
                modifier = Modifier.height(420.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                contentPadding = PaddingValues(bottom = 8.dp)
            ) {
                // The 420dp fixed height above bounds the body, so this list scrolls inside the
                // dialog rather than growing it. Cards are composed lazily as they scroll into
                // view and are keyed by position, which is enough because the list never changes
                // at runtime. The 16dp spacing separates whole cards.
                items(changelogEntries) { entry ->
                    ChangelogVersionCard(entry = entry)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = onDismiss,
                shape = RoundedCornerShape(12.dp)
            ) {
                // This is a plain label; closing the dialog happens only through the onClick
                // above.
                Text("Entendi")
            }
        }
    )
}

/**
 * Each card is drawn only from the entry's fields and holds no state, so the same entry always
 * renders the same way.
 */
@Composable
private fun ChangelogVersionCard(entry: ChangelogEntry) {
    // This 6dp spacing sits between the header row, the block of change lines and the divider. It
    // is separate from the 16dp gap the outer list puts between cards.
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The badges and the date share one row, centred vertically, so the shorter date text
        // lines up with the padded badges.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Version Label
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        brush = if (entry.isLatest) {
                            // The entry marked isLatest gets this gradient pair, and every other
                            // entry gets the pair below. The choice depends only on the flag, not
                            // on the version number.
                            Brush.horizontalGradient(
                                listOf(Color(0xFF1D4ED8), Color(0xFF3B82F6))
                            )
                        } else {
                            Brush.horizontalGradient(
                                listOf(Color(0xFF23304B), Color(0xFF182238))
                            )
                        }
                    )
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                // The "v" is added here, so version strings are stored without it. For example,
                // "2.5.0" is shown as "v2.5.0", and a stored "v2.5.0" would show as "vv2.5.0".
                Text(
                    text = "v${entry.version}",
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.sp
                    ),
                    color = Color.White
                )
            }

            // The badge is left out entirely when the flag is false, so the date moves left next
            // to the version label.
            if (entry.isLatest) {
                // The background uses the same color as the badge text at 15% alpha. Changing one
                // of the two color literals without the other breaks the match between tint and
                // text.
                Surface(
                    color = Color(0xFF10B981).copy(alpha = 0.15f),
                    shape = CircleShape
                ) {
                    Text(
                        text = "Mais Recente",
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 10.sp
                        ),
                        color = Color(0xFF10B981),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                    )
                }
            }

            // The date is shown exactly as stored and is never parsed. Entries can therefore mix a
            // full day-month-year form with a month-only form, as the older ones do.
            Text(
                text = entry.date,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }

        // The tighter 3dp spacing keeps each entry's change lines grouped under their own header.
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            // Every line is composed at once with forEach, because laziness only applies at the
            // card level. Each change is a single Text that wraps as needed, and the
            // dash-separated title and description inside the string are not split. An empty
            // changes list leaves just the header row followed by the divider.
            entry.changes.forEach { change ->
                Text(
                    text = change,
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.5.sp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // The divider is drawn after every card, the last one included, so the list always ends
        // with a line. Its 4dp top padding adds to the column's 6dp spacing, giving a 10dp gap
        // above it.
        HorizontalDivider(
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)
        )
    }
}
