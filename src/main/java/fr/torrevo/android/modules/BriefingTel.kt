/*
 * Gathers the data for a briefing read aloud, one part at a time. Only parts that are both enabled
 * in the briefing settings and backed by an active module are read. rassembler drops a part it
 * cannot read at all but keeps a part whose read merely failed, leaving its value null. The mail
 * lines are computed once and shared between the mail and parcel parts.
 */
package fr.torrevo.android.modules

import android.content.Context

import fr.torrevo.android.moteur.CoffreCles
import fr.torrevo.android.moteur.Reglages

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object BriefingTel {

    /**
     * Builds the mail lines from the live notifications, falling back to the index when there are
     * none.
     */
    internal fun lignesDeMails(context: Context, mia: IndexMia?): List<String> {
        // Notifications are used only if notification access is granted and mail reading is
        // enabled in the settings.
        val d = ServiceNotifications.autorise(context) && Reglages(context).mailsLire
        val m = if (d) ServiceNotifications.notifications.value
            .filter { it.mail }.map { it.titre + (if (it.texte.isBlank()) "" else " : ${it.texte}") }
            else emptyList()
        // An empty notification list, whether unauthorised or truly empty, falls through to the
        // index instead.
        if (m.isNotEmpty()) return m
        // Reads up to 50 mail entries, replacing a blank title with a placeholder. Any failure, or
        // a null index, yields an empty list.
        return try { mia?.parSource(Source.MAIL, 50)?.map { it.titre.ifBlank { "(sans objet)" } } ?: emptyList() }
        catch (e: Throwable) { emptyList() }
    }

    /**
     * Les parties à servir : celles qu'on a activées dans Réglages → Briefing, dont on
     * a aussi le module.
     */
    fun partiesActives(
        modulesActifs: Set<ModuleMia>,
        briefing: ReglagesBriefing,
    ): Set<PartieBriefing> = PartieBriefing.entries
        .filter { briefing.partie(it) && it.module in modulesActifs }.toSet()

    /**
     * Ne lit que les parties actives, et retire celles qu'on ne peut pas lire (agenda
     * sans accès ni compte, tâches sans compte Google ou sans index, maison non configurée).
     */
    suspend fun rassembler(
        context: Context,
        cles: CoffreCles,
        modulesActifs: Set<ModuleMia>,
        moment: MomentBriefing,
    ): DonneesBriefing {
        // The set is mutable so that unreadable parts can be removed, which makes
        // DonneesBriefing.actives list only what could be served.
        val actives = partiesActives(modulesActifs, ReglagesBriefing(context)).toMutableSet()
        // Sans index, le briefing se lit quand même, sans ce qui en dépend.
        val mia = runCatching { IndexMia(context) }.getOrNull()
        val meteo = if (PartieBriefing.METEO in actives) runCatching { MeteoTel.lire(context) }.getOrNull() else null
        val agenda = if (PartieBriefing.AGENDA in actives) {
            if (droitAccorde(context, ModuleMia.AGENDA) || CompteGoogle(context).relie || CompteMicrosoft(context).relie)
                runCatching { prochainsRendezVous(context, 60, 40) }.getOrNull()
            else { actives.remove(PartieBriefing.AGENDA); null }   // rien à lire
        } else null
        var colis: List<String>? = null
        // Mails are read if either part needs them, because the parcel fallback scans these same
        // lines.
        val mails = if (PartieBriefing.MAILS in actives || PartieBriefing.COLIS in actives) {
            val ml = lignesDeMails(context, mia)
            // COLIS : les suivis du module Colis s'il est actif, sinon les colis repérés
            // dans les mails.
            if (PartieBriefing.COLIS in actives)
                // Only parcels still in transit and not ignored are listed.
                colis = if (ModuleMia.COLIS in modulesActifs)
                    VieStock.colis(context).filter { it.statut == StatutColis.EN_COURS && !it.ignore }
                        .map { ColisLogique.ligne(it) }
                else Briefing.colisRepere(ml)   // repli sur les mails
            if (PartieBriefing.MAILS in actives) ml else null
        } else null
        val taches = if (PartieBriefing.TACHES in actives) {
            // Tasks need both a linked Google account and an index. If either is missing, the part
            // is removed instead of left null.
            if (CompteGoogle(context).relie && mia != null)
                runCatching {
                    mia.parSource(Source.TACHE, 50, true)
                        .map { TacheBref(it.titre, it.quand) }
                }.getOrNull()
            else { actives.remove(PartieBriefing.TACHES); null }
        } else null
        val courses = if (PartieBriefing.COURSES in actives)
            runCatching {
                // List storage is read on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    DepotListes(context, cles).lister(GenreListe.COURSES).filter { !it.fait }.map { it.texte }
                }
            }.getOrNull()
        else null
        val ti = if (PartieBriefing.MAISON in actives) {
            val maison = Maison(context, cles)
            // An unconfigured home removes the part. A configured home whose read fails keeps the
            // part with a null temperature.
            if (maison.configuree)
                runCatching {
                    withContext(Dispatchers.IO) { Briefing.temperatureInterieure(maison.elementsRecents()) }
                }.getOrNull()
            else { actives.remove(PartieBriefing.MAISON); null }
        } else null
        return DonneesBriefing(
            actives,
            Reglages(context).prenom,
            meteo, agenda, mails,
            taches, courses, colis, ti,
        )
    }
}
