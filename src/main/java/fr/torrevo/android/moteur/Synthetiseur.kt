package fr.torrevo.android.moteur

/**
 * Le synthétiseur qui dit les réponses de Mia.
 */
interface Synthetiseur {

    /**
     * Dit le texte.
     */
    suspend fun dire(texte: String)

    /**
     * Synthétise le texte sans le dire.
     */
    suspend fun synthetiser(texte: String): ByteArray?

    /**
     * Joue un son WAV déjà rendu.
     */
    suspend fun jouer(wav: ByteArray)

    /**
     * Coupe la phrase en cours.
     */
    fun couper()
}
