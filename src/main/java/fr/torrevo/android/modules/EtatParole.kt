/*
 * Immutable speech-session state: recording, analysis and recap flags, speaker turns and names,
 * and a threshold defaulting to 0.4.
 */
package fr.torrevo.android.modules

data class EtatParole(
    val actif: Boolean = false,
    val analyse: Boolean = false,
    val recap: Boolean = false,
    val titre: String = "",
    val debutMs: Long = 0,
    val dureeS: Double = 0.0,
    val tours: List<ParoleLogique.Tour> = emptyList(),
    val noms: Map<Int, String> = emptyMap(),
    val actuelle: Int? = null,
    val parle: Boolean = false,
    val seuil: Double = 0.4,
    val message: String? = null,
) {
    /**
     * True while recording or analysing, but not during recap alone.
     */
    val occupe get() = actif || analyse
}
