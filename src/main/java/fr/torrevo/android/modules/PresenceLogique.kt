/*
 * Pure rules of the presence notification, with no Android dependency: the stored options and the
 * one-line summary of a speaking-time measurement that the notification and ParoleService show.
 */
package fr.torrevo.android.modules

/** Logique pure de la présence (sans Android). */
object PresenceLogique {

    /** Réglages de la présence : la notification permanente, et son retour au démarrage. */
    data class Options(val presence: Boolean = false, val demarrage: Boolean = false)

    /** Durée parlée lisible : « 45 s », « 3 min 05 s », « 1 h 02 min ». */
    private fun duree(s: Double): String {
        val t = s.toLong().coerceAtLeast(0)
        return when {
            t >= 3600 -> "%d h %02d min".format(t / 3600, (t % 3600) / 60)
            t >= 60 -> "%d min %02d s".format(t / 60, t % 60)
            else -> "$t s"
        }
    }

    /**
     * Résumé d'une mesure en cours : qui parle, puis le temps de chacun (au plus trois, du plus
     * bavard au moins bavard). Hors mesure, la phrase d'attente.
     */
    fun resume(
        actif: Boolean,
        parle: Boolean,
        actuelle: Int?,
        noms: Map<Int, String>,
        tours: List<ParoleLogique.Tour>,
        dureeS: Double,
    ): String {
        if (!actif) return "Touche « Parler » pour me dire quelque chose."
        val qui = if (parle && actuelle != null) "${ParoleLogique.nom(actuelle, noms)} parle" else "Silence"
        val bilan = ParoleLogique.bilan(tours, noms, dureeS)
        val parts = bilan.personnes.sortedByDescending { it.duree }.take(3)
            .joinToString(" · ") { "${it.nom} ${duree(it.duree)}" }
        return if (parts.isEmpty()) "$qui · ${duree(dureeS)}" else "$qui · $parts"
    }
}
