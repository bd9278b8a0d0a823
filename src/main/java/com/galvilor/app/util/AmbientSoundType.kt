/*
 * Lists the ambient sound choices as enum constants, each pairing a track number with a display
 * title and subtitle; LOFI entries run from 1 to 17, while OFF and CUSTOM_AUDIO sit outside that
 * range.
 */
package com.galvilor.app.util

/**
 * Defines all available ambient background sounds.
 */
enum class AmbientSoundType(
    val trackNumber: Int,
    val title: String,
    val subtitle: String
) {
    /**
     * Track number 0 marks the no-sound choice, below every LOFI number.
     */
    OFF(0, "Silencioso", "Sem som de fundo"),
    /**
     * Each LOFI title repeats its track number as a two-digit prefix, so renumbering an entry
     * means editing both values.
     */
    LOFI_01(1, "01. Midnight Coffee", "Lo-Fi Chillhop & Teclado"),
    LOFI_02(2, "02. Rainy Tokyo", "Piano Melancólico & Chuva"),
    LOFI_03(3, "03. Starlight Study", "Pads & Overtones Noturnos"),
    LOFI_04(4, "04. Cozy Bedroom", "Violão Acústico Lo-Fi"),
    LOFI_05(5, "05. Deep Focus", "Ondas Alfa 432Hz Binaurais"),
    LOFI_06(6, "06. Sunset Horizon", "Teclado Rhodes Neo-Soul"),
    LOFI_07(7, "07. Library Serenade", "Violão Clássico de Estudo"),
    LOFI_08(8, "08. Cyber Dreams", "Synthwave Calmo Anos 80"),
    LOFI_09(9, "09. Ocean Waves", "Respiração & Ondas do Mar"),
    LOFI_10(10, "10. Cafe in Paris", "Bossa Nova Lo-Fi Suave"),
    LOFI_11(11, "11. Autumn Breeze", "Piano Suave em Ré Maior"),
    LOFI_12(12, "12. Zen Garden", "Sinos Tibetanos & Meditação"),
    LOFI_13(13, "13. Night Walk", "Batida Urbana & Sub-Bass"),
    LOFI_14(14, "14. Forest Cabin", "Vento da Floresta & Lareira"),
    LOFI_15(15, "15. Orbiting Earth", "Drones Cósmicos & Espaço"),
    LOFI_16(16, "16. Dreamy Nocturne", "Jazz Vintage Noturno"),
    LOFI_17(17, "17. Golden Hour", "Harmonia ao Pôr do Sol"),
    /**
     * Takes 99 rather than 18, keeping it apart from the LOFI sequence.
     */
    CUSTOM_AUDIO(99, "Música do Celular", "Arquivo MP3/Áudio do dispositivo")
}
