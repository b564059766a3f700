/*
 * Refreshes the index from phone readers for each active module, and each call replaces a source's
 * entries in full. synchroniser runs each reader on its own, so one failure does not stop the
 * others, and it adds the failed names to the caller's ratees. sources maps a module to the index
 * sources it owns, and ouvertes and vider both use that mapping.
 */
package fr.torrevo.android.modules

import android.content.Context

/**
 * Synchronise dans l'index les sources lues sur le téléphone, selon les modules actifs.
 */
object SourcesTelephone {

    suspend fun synchroniser(contexte: Context, index: IndexMia, actifs: Set<ModuleMia>, ratees: MutableList<String>) {
        // Taken once, so every line written in this pass carries the same time.
        val maintenant = System.currentTimeMillis()

        // If the reader throws, remplacer is never reached for that source, and nom is recorded
        // instead of failing the whole sync.
        fun essayer(nom: String, io: () -> Unit) {
            runCatching(io).onFailure { ratees += nom }
        }

        if (ModuleMia.AGENDAS_TEL in actifs) essayer("Agendas du téléphone") {
            index.remplacer(Source.AGENDA_TEL, AgendasTel.evenements(contexte))
        }
        if (ModuleMia.RECENTS in actifs) {
            essayer("Appels") { index.remplacer(Source.APPELS, JournalAppels.recents(contexte).map(LignesTel.INSTANCE::appel)) }
            essayer("Fichiers") { index.remplacer(Source.FICHIERS, FichiersRecents.lister(contexte).map(LignesTel.INSTANCE::fichier)) }
        }
        if (ModuleMia.TELEPHONE in actifs) essayer("Téléphone") {
            val batterie = UsageTel.batterie(contexte)
            val (utilise, total) = UsageTel.stockage()
            val (capte, reseau) = UsageTel.wifi(contexte)
            // The battery line is left out when batterie returns null. Screen-time lines are
            // capped at 8, and ms becomes whole minutes, e.g. 5 400 000 → 90.
            index.remplacer(Source.TELEPHONE, listOfNotNull(
                batterie?.let { LignesTel.INSTANCE.telephone("Batterie", ResumesTel.batterie(it.niveau, it.charge), maintenant) },
                LignesTel.INSTANCE.telephone("Stockage", ResumesTel.stockage(utilise, total), maintenant),
                LignesTel.INSTANCE.telephone("Wi-Fi", ResumesTel.wifi(capte, reseau), maintenant),
            ) + UsageTel.tempsEcran(contexte).take(8).map {
                LignesTel.INSTANCE.telephone("Temps d'écran ${it.nom}", "${ResumesTel.duree(it.ms / 60_000)} aujourd'hui", maintenant)
            })
        }
        // accordee is called outside runCatching, so its exceptions reach the caller. If lire
        // returns null, SANTE is left untouched.
        if (ModuleMia.SANTE in actifs && Sante.accordee(contexte)) {
            runCatching {
                Sante.lire(contexte)?.let { jour ->
                    index.remplacer(Source.SANTE, listOf(LignesTel.INSTANCE.sante(
                        ResumesTel.activite(jour.pas, jour.metres, jour.sommeilMin, jour.bpmMoyen), maintenant,
                    )))
                }
            }.onFailure { ratees += "Santé" }
        }
    }

    /** Sources couvertes par les modules actifs. */
    fun ouvertes(actifs: Set<ModuleMia>): Set<Source> =
        actifs.flatMap(::sources).toSet()

    /**
     * Modules not listed own no source, so ouvertes and vider skip them.
     */
    fun sources(module: ModuleMia): List<Source> = when (module) {
        ModuleMia.AGENDAS_TEL -> listOf(Source.AGENDA_TEL)
        ModuleMia.SANTE -> listOf(Source.SANTE)
        ModuleMia.TELEPHONE -> listOf(Source.TELEPHONE)
        ModuleMia.RECENTS -> listOf(Source.APPELS, Source.FICHIERS)
        else -> emptyList()
    }

    /** Éteindre un module efface ce qu'il avait indexé. */
    fun vider(contexte: Context, module: ModuleMia) {
        if (module == ModuleMia.RECENTS) FichiersRecents.memoriserDossier(contexte, null)
        val index = IndexMia(contexte)
        // Each source is emptied on its own, and a failure on one is ignored, so the next is still
        // tried.
        sources(module).forEach { runCatching { index.remplacer(it, emptyList()) } }
    }
}
