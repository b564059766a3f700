/*
 * Builds activity journal lines from health data, only for a window that starts today or yesterday
 * and only when health access is granted.
 */
package fr.torrevo.android.modules

import android.content.Context
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * Activité du jour ou de la veille, lue seulement si l'accès aux données de santé est accordé.
 */
object SourcePasJournal : SourceJournal {
    override fun getTitre() = "Activité"
    override fun getModule() = ModuleMia.SANTE

    override fun lignes(contexte: Context, debut: Long, fin: Long): List<String> {
        val jourOuvert = JournalLogique.debutJour(System.currentTimeMillis())
        // The match is exact: hier is true only when debut is yesterday's local midnight, which
        // is 23 or 25 hours before today's start on a daylight-saving change.
        val hier = when (debut) {
            jourOuvert -> false
            JournalLogique.debutJour(jourOuvert - 1) -> true
            else -> return emptyList() // seuls aujourd'hui et hier sont lus
        }
        // Both health calls block the calling thread.
        if (!runBlocking { Sante.accordee(contexte) }) return emptyList()
        val jour = runBlocking { Sante.lire(contexte, hier) } ?: return emptyList()
        // Zero or missing values are dropped; e.g. 3200 metres gives "3,2 km" with a French comma,
        // and 425 minutes gives "sommeil : 7 h 05".
        return listOfNotNull(
            jour.pas?.takeIf { it > 0 }?.let { "$it pas" },
            jour.metres?.takeIf { it > 0 }?.let { "%.1f km".format(Locale.FRANCE, it / 1000) },
            jour.sommeilMin?.takeIf { it > 0 }?.let {
                "sommeil : ${it / 60} h %02d".format(it % 60)
            },
        )
    }
}
