/*
 * Turns indexed call entries into journal lines, and returns nothing unless the TELEPHONE or
 * RECENTS module is active.
 */
package fr.torrevo.android.modules

import android.content.Context

/**
 * Journal des appels : relit les appels déjà indexés et garde ceux de la période demandée.
 */
object SourceAppelsJournal : SourceJournal {
    override fun getModule(): ModuleMia? = null
    override fun getTitre() = "Appels"

    override fun lignes(contexte: Context, debut: Long, fin: Long): List<String> {
        val modules = Modules(contexte).actifs()
        if (ModuleMia.TELEPHONE !in modules && ModuleMia.RECENTS !in modules) return emptyList()
        // Keeps entries with debut ≤ quand < fin, oldest first, and adds at most 60 characters of
        // a non-blank detail in parentheses.
        return IndexMia(contexte)
            .parSource(Source.APPELS, 100)
            .filter { it.quand in debut until fin }
            .sortedBy { it.quand }
            .map { "${it.titre}${if (it.detail.isNotBlank()) " (${it.detail.take(60)})" else ""}" }
    }
}
