/*
 * Immutable transcription record: text, timings, import flag and optional summary.
 */
package fr.torrevo.android.modules

data class Transcription(
    val quand: Long,
    val texte: String,
    val dureeAudio: Double,
    val ecritEn: Double,
    val importee: Boolean = false,
    val resume: String? = null
)
