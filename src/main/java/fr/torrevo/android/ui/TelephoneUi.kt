/*
 * Gathers what the phone screens show: today's health reading and trend, the step goal, recent
 * calls and files, and device state; it also files incoming shares into lists. Most helpers wrap
 * their module call in runCatching, so a failure gives null, a default or a spoken message instead
 * of an exception. ecranTel also records the battery level each time it builds the state.
 */
package fr.torrevo.android.ui

import android.content.Context
import fr.torrevo.android.modules.AnalysePartage
import fr.torrevo.android.modules.DepotListes
import fr.torrevo.android.modules.FichiersRecents
import fr.torrevo.android.modules.FicheStore
import fr.torrevo.android.modules.GenreListe
import fr.torrevo.android.modules.JournalAppels
import fr.torrevo.android.modules.Listes
import fr.torrevo.android.modules.PartageRecu
import fr.torrevo.android.modules.ResumesTel
import fr.torrevo.android.modules.Sante
import fr.torrevo.android.modules.TendanceSante
import fr.torrevo.android.modules.UsageAppli
import fr.torrevo.android.modules.UsageTel

/**
 * accordee false means nothing was read, so jour stays null and vide false.
 */
private class Lecture(
    val accordee: Boolean, val jour: Sante.Jour?, val vide: Boolean, val objectif: Int,
)

/** Lecture santé du jour ; « vide » quand aucun pas n'est relevé sur les derniers jours. */
private suspend fun ecranSante(explication: String?, ctx: Context): Lecture {
    /**
     * With an explanation pending or access refused, nothing is read and the default goal 8000 is
     * used.
     */
    if (explication != null || !Sante.accordee(ctx)) return Lecture(false, null, false, 8000)
    val jour = runCatching { Sante.lire(ctx) }.getOrNull()
    /**
     * Empty only when today's steps are null or zero and the last three days also show no data; a
     * failed read leaves jour null and vide false.
     */
    val vide = jour != null && (jour.pas ?: 0L) <= 0L && Sante.aucuneDonnee(jour.pas, Sante.pasSur(ctx, 3))
    return Lecture(true, jour, vide, ecranObjectifPas(ctx))
}

private suspend fun ecranTendanceSante(ctx: Context): TendanceSante? =
    runCatching { Sante.tendance(ctx) }.getOrNull()

/**
 * Falls back to 8000 when the profile cannot be read.
 */
private fun ecranObjectifPas(ctx: Context) = runCatching { FicheStore(ctx).lire().objectifPas }.getOrDefault(8000)

internal fun ecranAppels(ctx: Context) = JournalAppels.recents(ctx, 30)

internal fun ecranFichiers(ctx: Context) = FichiersRecents.lister(ctx, 40).take(3)

private class Etat(
    val batterie: String, val stockage: String, val wifi: String,
    val bluetooth: List<String>?, val acces: Boolean, val ecran: List<UsageAppli>,
    val niveau: Int?, val charge: Boolean,
)

private suspend fun ecranTel(ctx: Context): Etat {
    val etat = UsageTel.batterie(ctx)
    // A failure to record the level is ignored so the screen still builds.
    if (etat != null) runCatching { UsageTel.enregistrerBatterie(ctx, etat.niveau) }
    val (libre, _) = UsageTel.stockage()
    val (wifi, ssid) = UsageTel.wifi(ctx)
    // Level 72 while charging gives "72 % ⚡"; an unknown battery gives "?".
    return Etat(
        batterie = etat?.let { "${it.niveau} %" + if (it.charge) " ⚡" else "" } ?: "?",
        stockage = "${ResumesTel.octets(libre)} libres",
        wifi = if (wifi) ssid ?: "Wi-Fi" else "hors Wi-Fi",
        bluetooth = UsageTel.bluetooth(ctx),
        acces = UsageTel.accesUsage(ctx),
        ecran = UsageTel.tempsEcran(ctx).take(3),
        niveau = etat?.niveau, charge = etat?.charge == true,
    )
}

/** Range un partage dans la liste demandée ; pour un souhait, le lien sert
 *  de sous-titre à défaut. Retourne un message à énoncer. */
internal fun ingererPartage(ctx: Context, p: PartageRecu, liste: GenreListe): String? = runCatching {
    // Any exception in storing returns the failure message instead.
    val depot = DepotListes(ctx)
    // A blank text falls back to the link, or to an empty string.
    val matiere = p.texte.ifBlank { p.lien ?: "" }
    when (liste) {
        GenreListe.COURSES -> {
            // Links are removed unless nothing else remains; the lines are joined with ", " before
            // splitting into items.
            val articles = AnalysePartage.sansLien(matiere).ifEmpty { matiere }
                .let { AnalysePartage.lignes(it) }.joinToString(", ")
            depot.ajouter(liste, Listes.decouper(articles))
        }
        GenreListe.SOUHAITS -> {
            val corps = AnalysePartage.sansLien(matiere).ifEmpty { matiere }
            val (libelle, prix, note) = Listes.extraireSouhait(corps)
            // A blank label is replaced by the first 100 characters.
            val quoi = libelle.ifBlank { matiere.take(100) }
            val ou = prix.ifEmpty { p.lien ?: "" }
            depot.ajouterUn(liste, quoi, ou, note)
        }
        GenreListe.NOTES -> {
            // Notes are capped at 1000 characters.
            depot.ajouterUn(liste, matiere.take(1000))
        }
    }
}.onFailure { return "Je n'ai pas pu l'enregistrer." }.getOrNull()
