/*
 * Runs a routine's steps in order through the module ports and builds one summary sentence from
 * them with phrase. It collects three things: the texts of successful steps, the reasons for
 * skipped or failed steps, and any spoken lines plus an optional briefing moment. Spoken lines and
 * the briefing are returned beside the sentence rather than inside it.
 */
package fr.torrevo.android.modules

import java.util.Calendar

/**
 * Déroule une routine étape par étape via les portes des modules.
 *
 * Si une étape vise un module éteint, elle est sautée
 * avec un message clair au lieu d'appeler une porte vide.
 */
object ExecuteurRoutines {

    /**
     * @param actifs modules activés : une étape liée à un module
     *   éteint est sautée (et signalée), pas exécutée dans le vide
     * @param calendar l'heure de référence
     */
    suspend fun executer(
        routine: Routine,
        actifs: Set<ModuleMia>,
        portes: PortesRoutine,
        calendar: Calendar = Calendar.getInstance(),
    ): ResultatRoutine {
        val reussies = mutableListOf<String>()
        val echecs = mutableListOf<String>()
        val paroles = mutableListOf<String>()
        var briefing: MomentBriefing? = null

        for (etape in routine.etapes) {
            // A step with no module always runs. A step whose module is missing from actifs is
            // recorded as a failure, and no port is called for it.
            if (etape.module != null && etape.module !in actifs) {
                echecs.add("${etape.libelle} (module ${etape.module.titre} éteint)")
                continue
            }
            val resultat = when (etape) {
                is EtapeRoutine.Lumieres -> portes.lumieres(etape.allumer, etape.piece) as ResultatEtape
                is EtapeRoutine.SceneMaison -> portes.scene(etape.nom) as ResultatEtape
                is EtapeRoutine.Musique -> portes.musique(etape.pause)
                is EtapeRoutine.Minuteur -> portes.minuteur(etape.minutes)
                is EtapeRoutine.RappelAlarme -> ResultatEtape(
                    true,
                    Routines.INSTANCE.phraseAlarme(portes.prochainReveil(), calendar),
                )
                // Non-blank weather text goes to paroles and becomes a blank success, so it is not
                // repeated in the summary. A failed or blank result is passed on unchanged.
                is EtapeRoutine.RappelMeteo -> (portes.meteo() as ResultatEtape).let {
                    if (it.ok && it.texte.isNotBlank()) {
                        paroles.add(it.texte)
                        ResultatEtape(true, "")
                    } else {
                        it
                    }
                }
                is EtapeRoutine.NePasDeranger ->
                    portes.nePasDeranger(etape.actif)
                is EtapeRoutine.Dire -> {
                    paroles.add(etape.texte)
                    ResultatEtape(true, "")
                }
                is EtapeRoutine.LireBriefing -> {
                    // A later LireBriefing step overwrites an earlier one. Without an explicit
                    // moment, the moment is derived from the calendar's hour of day.
                    briefing = etape.moment
                        ?: MomentBriefing.deLHeure(calendar.get(Calendar.HOUR_OF_DAY))
                    ResultatEtape(true, "")
                }
            }
            if (resultat.ok) {
                // Blank success texts are dropped, so the summary only lists steps that have
                // something to report.
                if (resultat.texte.isNotBlank()) reussies.add(resultat.texte)
            } else {
                echecs.add(resultat.texte)
            }
        }

        return ResultatRoutine(
            phrase(routine, reussies, echecs, paroles.isNotEmpty() || briefing != null),
            paroles,
            briefing,
        )
    }

    fun phrase(
        routine: Routine,
        reussies: List<String>,
        echecs: List<String>,
        fourniAQuelquechose: Boolean,
    ): String {
        // If nothing succeeded and nothing failed but paroles or a briefing exist, the start reads
        // "c'est parti" instead of "aucune étape".
        val debut = when {
            reussies.isNotEmpty() -> "${routine.nom} : ${reussies.joinToString(", ")}"
            echecs.isEmpty() && !fourniAQuelquechose ->
                "${routine.nom} : cette routine n'a aucune étape"
            echecs.isEmpty() -> "${routine.nom}, c'est parti"
            else -> routine.nom
        }
        val suite = if (echecs.isEmpty()) {
            ""
        } else {
            ". Je n'ai pas pu : ${echecs.joinToString(" ; ")}"
        }
        // Trailing periods are trimmed from both parts before a single one is added. For example,
        // "Matin : lumières allumées." with no failures stays "Matin : lumières allumées.".
        return "${debut.trimEnd('.')}${suite.trimEnd('.')}."
    }
}
