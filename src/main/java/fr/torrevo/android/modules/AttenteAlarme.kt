/*
 * Polls an alarm device until its measured state reaches a definitive outcome relative to a target
 * state. The companion's attendre creates one AttenteAlarme with the start time, then loops
 * through wait, read, notify and evaluate. evaluer classifies each reading in priority order:
 * target reached, triggered, another stable state, then window expiry.
 */
package fr.torrevo.android.modules

import kotlinx.coroutines.delay

/**
 * Attend que l'état réel de l'alarme atteigne l'état visé, en évaluant chaque mesure
 * jusqu'à une issue définitive ou l'expiration de la fenêtre d'attente.
 */
class AttenteAlarme(
    private val vise: EtatAlarme,
    private val depart: EtatAlarme?,
    private val debutMs: Long,
    private val dureeMs: Long = DUREE_DEFAUT_MS,
) {
    /** Résultat de l'attente. */
    sealed class Issue {
        /** L'appareil a atteint l'état visé. */
        object Confirme : Issue()

        /** L'appareil est sur un autre état (déclenché, ou stable et différent du départ). */
        data class Autre(val etat: EtatAlarme) : Issue()

        /** Toujours désarmé à l'expiration alors qu'on visait une activation. */
        object Refuse : Issue()

        /** Fenêtre écoulée sans confirmation. */
        object NonConfirme : Issue()

        /** Toujours dans la fenêtre : continuer. */
        object EnCours : Issue()
    }

    /** Évalue la mesure courante de l'appareil. Pur et déterministe. */
    fun evaluer(alarme: EtatAlarme?, maintenant: Long): Issue = when {
        // La cible est atteinte.
        alarme == vise -> Issue.Confirme

        // Alarme déclenchée : on remonte cet état tel quel.
        alarme == EtatAlarme.DECLENCHEE -> Issue.Autre(EtatAlarme.DECLENCHEE)

        // Mesure stable, différente du départ et disponible : l'appareil est sur un autre état.
        alarme != null && alarme.stable && alarme != depart && alarme != EtatAlarme.INDISPONIBLE ->
            Issue.Autre(alarme)

        // Fenêtre écoulée : resté désarmé alors qu'on visait une activation ⇒ refus.
        maintenant - debutMs >= dureeMs ->
            if (alarme == EtatAlarme.DESARMEE && depart == EtatAlarme.DESARMEE && vise != EtatAlarme.DESARMEE) {
                // Reached only when the last reading and the starting state are both DESARMEE and
                // the target is something else, e.g. arming from disarmed and still disarmed at 20
                // 000 ms.
                Issue.Refuse
            } else {
                // Any other expiry, including a null or INDISPONIBLE reading.
                Issue.NonConfirme
            }

        else -> Issue.EnCours
    }

    companion object {
        const val CADENCE_MS = 1_500L
        const val DUREE_DEFAUT_MS = 20_000L

        /**
         * Interroge l'appareil jusqu'à une [Issue] autre que [Issue.EnCours]. Chaque tour attend
         * [cadenceMs] puis appelle [lire], qui renvoie l'état réel courant (ou null si la mesure
         * est indéterminée) ; [surveille] reçoit chaque mesure non nulle.
         */
        suspend fun attendre(
            vise: EtatAlarme,
            depart: EtatAlarme?,
            horloge: () -> Long,
            cadenceMs: Long = CADENCE_MS,
            surveille: (EtatAlarme) -> Unit = {},
            lire: suspend () -> EtatAlarme?,
        ): Issue {
            // The start time is taken before the first delay, so every read counts against the
            // window; with the defaults and instant reads, the 14th read (about 21 000 ms) is the
            // first to hit expiry.
            val attente = AttenteAlarme(vise, depart, horloge())
            while (true) {
                delay(cadenceMs)
                val etat = lire()
                // A null reading skips surveille but is still evaluated, so it can only end the
                // wait through expiry.
                etat?.let(surveille)
                val issue = attente.evaluer(etat, horloge())
                // The loop ends only when evaluer stops returning EnCours, which the expiry branch
                // ensures as long as horloge advances and lire returns.
                if (issue != Issue.EnCours) return issue
            }
        }
    }
}
