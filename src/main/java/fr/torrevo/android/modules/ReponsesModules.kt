/*
 * Builds MIA's French reply sentences for several modules (contacts, albums, parcels, Drive,
 * deadlines, meals, the 1001rss feed, mail, music, phone numbers, routines, speaking time and
 * health reminders) from data the caller has already loaded. Each public method filters and sorts
 * its input, caps how many items it lists, and returns a fixed fallback sentence when nothing is
 * left. Per-item wording is delegated to ColisLogique, EcheancesLogique, Rss1001, ResumesTel and
 * Appels. The object keeps no state apart from one precompiled regex.
 */
package fr.torrevo.android.modules

import java.text.Normalizer
import java.time.LocalDate
import java.util.Locale

/**
 * Réponses préformatées de MIA pour chaque module.
 */
object ReponsesModules {

    /** Date prévue du colis, pour le tri. */
    private fun prevueKey(colis: Colis): Comparable<*> = colis.prevue

    /**
     * Lowercases with the French locale, decomposes to NFD, applies two regex replacements, then
     * trims. rapprocherContacts passes both the search and every contact name through it, so
     * comparisons happen on the same form.
     */
    private fun plat(s: String): String {
        val lower = s.lowercase(Locale.FRANCE)
        val facts = Normalizer.normalize(lower, Normalizer.Form.NFD)
        val nettoye = Regex("").replace(facts, "")
        return Regex("").replace(nettoye, " ").trim()
    }

    /**
     * Rapproche des contacts par le nom : d'abord les variantes exactes du nom,
     * puis les contacts dont le nom contient tous les mots cherchés, enfin
     * (recherche d'au moins 3 caractères) ceux dont chaque mot cherché est le
     * début d'un mot du nom.
     */
    fun rapprocherContacts(contacts: List<Candidat>, recherche: String): List<Candidat> {
        // The flattened search is used for the empty check, as the fallback variant and for the
        // three-character threshold, so a search that flattens to nothing returns no contacts.
        val r = plat(recherche)
        if (r.isEmpty()) return emptyList()
        // When Appels.variantes yields nothing, the flattened search becomes the only variant.
        val variantes = Appels.variantes(recherche).map { plat(it) }.ifEmpty { listOf(r) }
        val exacts = contacts.filter { plat(it.nom) in variantes }
        // Exact matches win outright, and the word-based stages run only when no contact name
        // equals a variant.
        if (exacts.isNotEmpty()) return exacts
        // Words from every variant are pooled, and empty pieces left by splitting are dropped.
        val mots = variantes.flatMap { it.split(*charArrayOf()) }.filter { it.isNotEmpty() }
        fun rapprochesEnMots(c: Candidat, prefixe: Boolean = false): Boolean {
            val nomMots = plat(c.nom).split(*charArrayOf()).filter { it.isNotEmpty() }
            // In prefix mode, each searched word must begin some word of the name. In whole-word
            // mode, each searched word must appear as a full word, and an empty word list matches
            // nobody.
            return if (prefixe) mots.all { p -> nomMots.any { m -> m.startsWith(p) } }
                else mots.isNotEmpty() && mots.all { it in nomMots }
        }
        val tousMots = contacts.filter { rapprochesEnMots(it) }
        if (tousMots.isNotEmpty()) return tousMots
        // Searches of one or two characters stop here, so they never reach prefix matching.
        if (r.length < 3) return emptyList()
        return contacts.filter { rapprochesEnMots(it, prefixe = true) }
    }

    // MARK: - Albums

    private fun albumSimple(s: String): String {
        // Like plat, but lowercases with the default locale, does a single replacement and does no
        // word handling.
        val l = s.lowercase()
        val facts = Normalizer.normalize(l, Normalizer.Form.NFD)
        return Regex("").replace(facts, "").trim()
    }

    fun album(recherche: String?, albums: List<AlbumTel>): String {
        if (albums.isEmpty()) {
            return "Je ne vois aucun album : autorise l'accès aux photos sur la carte Album."
        }
        // With a search, the exact normalized name is tried first, then a name containing the
        // search or the search containing the name, and the first album in list order wins.
        recherche?.let { needle ->
            val n = albumSimple(needle)
            val trouve = albums.firstOrNull { albumSimple(it.nom) == n }
                ?: albums.firstOrNull { albumSimple(it.nom).contains(n) || n.contains(albumSimple(it.nom)) }
            trouve?.let { z ->
                return "L'album « ${z.nom} » contient ${pluriel(z.nombre, "photo")}."
            }
        }
        // The preview shows at most 6 albums with their photo counts. For example, with 9 albums,
        // 6 are shown followed by a remainder of 3.
        val apercu = albums.take(6).joinToString(" ; ") { z -> "${z.nom} (${z.nombre})" } +
            if (albums.size > 6) "" + (albums.size - 6) + " autres." else "."
        // A failed search prefixes the not-found sentence, then still lists the albums.
        return (if (recherche != null) "Je ne trouve pas l'album « " + recherche + "" else "") +
            "Tes albums : $apercu"
    }

    // MARK: - Colis

    fun colis(colis: List<Colis>): String {
        // Only non-ignored EN_COURS parcels are kept. The first key sorts parcels with a positive
        // expected date (false) before those without one (true), and the second key orders by
        // date.
        val enCours = colis.filter { !it.ignore && it.statut == StatutColis.EN_COURS }
            .sortedWith(compareBy<Colis>({ c -> c.prevue <= 0L }, { c -> prevueKey(c) }))
        if (enCours.isEmpty()) return "Aucun colis en cours."
        // A single parcel gets one sentence instead of a list.
        if (enCours.size == 1) return "1 colis en cours : ${ColisLogique.ligne(enCours[0])}."
        val liste = enCours.take(8).joinToString("\n") { c -> "" + describeColis(c) }
        // At most 8 lines are shown. For example, 11 parcels list 8 and add "et 3 autres".
        val surplus = if (enCours.size > 8) "\net ${enCours.size - 8} autres." else ""
        return "${enCours.size} colis en cours :\n$liste$surplus"
    }

    private fun describeColis(c: Colis): String = ColisLogique.ligne(c)

    // MARK: - Drive

    fun drive(resultats: List<Ligne>, now: Long = System.currentTimeMillis()): String {
        val fichiers = fichiersDrive(resultats)
        if (fichiers.isEmpty()) {
            return "Je ne vois aucun fichier Drive dans l'index : lance une synchronisation depuis l'Accueil."
        }
        val liste = fichiers.joinToString("\n") { f -> describeDriveFile(now, f) }
        return "Derniers fichiers Drive :\n$liste"
    }

    /**
     * Drops blank titles and titles where DRIVE_TECHNIQUE finds a match, then keeps the 5 most
     * recent by quand. drive uses this same selection.
     */
    fun fichiersDrive(fichiers: List<Ligne>): List<Ligne> =
        fichiers.filter { f ->
            val titre = f.titre.trim()
            titre.isNotEmpty() && !titre.contains(DRIVE_TECHNIQUE)
        }.sortedByDescending { it.quand }.take(5)

    // MARK: - Échéances

    fun echeances(list: List<Echeance>, now: Long = System.currentTimeMillis()): String {
        // EcheancesLogique.aVenir decides what counts as upcoming relative to now. The reply then
        // follows the same single-item and up-to-8 pattern as parcels.
        val aVenir = EcheancesLogique.aVenir(list, now)
        if (aVenir.isEmpty()) return "Aucune échéance à venir."
        if (aVenir.size == 1) return "1 échéance à venir : ${echeanceLigne(now, aVenir[0])}."
        val lignes = aVenir.take(8).joinToString("\n") { e -> "" + describeEcheance(now, e) }
        val surplus = if (aVenir.size > 8) "\net ${aVenir.size - 8} autres." else ""
        return "${aVenir.size} échéances à venir :\n$lignes$surplus"
    }

    private fun describeEcheance(now: Long, e: Echeance): String = echeanceLigne(now, e)

    /**
     * Joins the line that EcheancesLogique builds relative to now with the deadline's short date.
     */
    private fun echeanceLigne(now: Long, e: Echeance): String =
        EcheancesLogique.ligne(e, now) + "" + EcheancesLogique.dateCourte(e.date)

    // MARK: - Repas prévu

    fun repasPrevu(repas: Repas?, quand: String, service: ServiceRepas): String {
        // Any service other than MIDI is read as evening.
        val moment = if (service == ServiceRepas.MIDI) "midi" else "soir"
        // Hors « Aujourd'hui », la première lettre du jour passe en minuscule.
        val articleJour = if (quand == "Aujourd'hui") "" + moment else quand.replaceFirstChar { it.lowercase() } + " " + moment
        // A meal whose dish is blank is treated the same as no meal.
        if (repas == null || repas.plat.isBlank()) {
            return "Rien de prévu pour $articleJour. Dis-moi ce que tu as sous la main (par exemple « j'ai des œufs, du riz et des courgettes, que faire ? ») et je te propose des idées, ou ouvre la carte Repas."
        }
        // The ingredients sentence is added only when the list is non-empty.
        val ingredients = if (repas.ingredients.isNotEmpty()) {
            " Ingrédients : ${repas.ingredients.joinToString(", ")}."
        } else ""
        return "Pour $articleJour : ${repas.plat}.$ingredients"
    }

    // MARK: - Fil 1001rss

    fun fil(resultats: List<Ligne>, now: Long = System.currentTimeMillis()): String {
        // Only items whose title has at least one letter or digit are kept.
        val titres = resultats.filter { it.titre.any { c -> c.isLetterOrDigit() } }
        val sousEtiquette = titres.filter { it.detail.startsWith("") }
        // Tagged items are preferred. When there are none, all titled items are used, and the
        // header chosen below reflects which set was kept.
        val choisis = if (sousEtiquette.isNotEmpty()) sousEtiquette else titres
        // Shows the 5 most recent items by quand.
        val apercu = choisis.sortedByDescending { it.quand }.take(5)
        if (apercu.isEmpty()) {
            return "Je n'ai aucun titre de ton fil 1001rss pour l'instant : relie ton compte dans Réglages › Comptes, puis lance une synchronisation."
        }
        val entete = if (sousEtiquette.isEmpty()) {
            "Derniers articles 1001rss (favoris et radars) :"
        } else {
            "Derniers titres de ton fil 1001rss :"
        }
        val liste = apercu.joinToString("\n") { a -> describeFil(now, a) }
        return "$entete\n$liste"
    }

    private fun describeFil(now: Long, a: Ligne): String {
        // The source comes from the detail text, and the relative time is added only when quand is
        // positive. Blank parts are dropped, so the parentheses appear only if something remains.
        val source = a.detail.substringAfter("", "").trim()
        val lecture = listOf(
            source,
            if (a.quand > 0) Rss1001.tempsRelatif(a.quand, now) else ""
        ).filter { !it.isBlank() }.joinToString(", ")
        return "" + a.titre + if (lecture.isNotBlank()) " ($lecture)" else ""
    }

    private fun describeDriveFile(now: Long, f: Ligne): String {
        // The type label and the modification time are both optional, and the parentheses are
        // added only when at least one is present.
        var lecture = listOfNotNull(
            typeDrive(f.detail).takeIf { it.isNotBlank() },
            if (f.quand > 0) "modifié ${ResumesTel.quand(f.quand, now)}" else null
        ).joinToString(", ")
        if (lecture.isNotBlank()) lecture = " ($lecture)"
        return "" + f.titre + lecture
    }

    /**
     * Checks run in order and the first match wins. For example, a type containing both
     * "spreadsheet" and "pdf" gives Google Sheets. "document" counts only when "google" is also
     * present.
     */
    private fun typeDrive(mime: String): String = when {
        "document" in mime && "google" in mime -> "Google Docs"
        "spreadsheet" in mime -> "Google Sheets"
        "presentation" in mime -> "Google Slides"
        "folder" in mime -> "dossier"
        "pdf" in mime -> "PDF"
        mime.startsWith("image/") -> "image"
        else -> ""
    }

    // MARK: - Mails non lus

    fun mails(expediteurs: List<String>): String {
        if (expediteurs.isEmpty()) return "Aucun mail non lu."
        // Shows the first 3 senders. With 5 senders, 3 are shown and the remainder is 2.
        val apercu = expediteurs.take(3).joinToString(" ; ")
        if (expediteurs.size <= 3) {
            return pluriel(expediteurs.size, "mail") + "" + (if (expediteurs.size > 1) "" else "") + " : $apercu."
        }
        val surplus = expediteurs.size - 3
        return "${expediteurs.size}" + "" + apercu + "" + surplus + " autres."
    }

    // MARK: - Musique

    fun musique(
        titre: String?,
        interprete: String?,
        application: String?,
        enLecture: Boolean
    ): String {
        // A blank title means nothing is playing, whatever the value of enLecture.
        if (titre.isNullOrBlank()) {
            return "Rien ne joue en ce moment."
        }
        val debut = if (enLecture) "Tu écoutes « " else "En pause : « "
        val interpreteTxt = if (interprete.isNullOrBlank()) "" else "" + interprete
        val applicationTxt = if (application.isNullOrBlank()) "" else "" + application
        return "$debut$titre" + "" + "$interpreteTxt$applicationTxt."
    }

    // MARK: - Numéros de téléphone

    fun numeros(nom: String, resultats: List<Candidat>): String {
        // HashSet.add returns false for a key already seen, so only the first contact per
        // normalized number (or per raw number when normalization gives null) is kept.
        val vus = HashSet<String>()
        val uniques = resultats.filter { c ->
            val cle = Appels.normaliserNumero(c.numero) ?: c.numero
            vus.add(cle)
        }
        if (uniques.isEmpty()) {
            return "Je ne trouve pas de contact « $nom » dans ton téléphone. Si c'est un commerce ou un lieu, dis-moi lequel et où."
        }
        val lignes = uniques.take(5).map { c ->
            val affiche = Appels.normaliserNumero(c.numero)?.let(Appels::numeroLisible) ?: c.numero
            val libelle = listOfNotNull(
                c.nom,
                c.type.takeIf { it.isNotBlank() }?.let { " ($it)" }
            ).joinToString("")
            "$libelle : $affiche"
        }
        val liste = lignes.joinToString("\n")
        val premier = lignes[0]
        // At most 5 lines are listed. With a single line, the reply is that line alone.
        val corps = if (lignes.size == 1) premier else liste
        return "$corps\nPour l'appeler, touche le numéro : je te demande de confirmer avant de composer."
    }

    // MARK: - Routines

    fun routines(list: List<Routine>): String {
        // Inactive routines are ignored. Each active one is described by its name and only its
        // first trigger, if it has one.
        val actives = list.filter { it.actif }
        if (actives.isEmpty()) {
            return "Aucune routine active. Crée-en une dans Réglages › Routines."
        }
        val liste = actives.joinToString(" ; ") { r -> describeRoutine(r) }
        return "${pluriel(actives.size, "routine")} : $liste."
    }

    private fun describeRoutine(r: Routine): String {
        val declencheur = r.declencheurs.firstOrNull()?.let { "" + it + "" } ?: ""
        return "${r.nom}$declencheur"
    }

    // MARK: - Temps de parole

    fun parole(date: String?, bilan: ParoleLogique.Bilan?): String {
        // A null report or one with no speakers yields the no-measure sentence.
        if (bilan == null || bilan.personnes.isEmpty()) {
            return "Aucune mesure du temps de parole enregistrée."
        }
        val quand = if (date.isNullOrBlank()) "" else "" + date + ""
        val total = duree(bilan.total)
        val silence = duree(bilan.silence)
        // Speakers are listed from longest to shortest speaking time.
        val personnes = bilan.personnes.sortedByDescending { it.duree }
            .joinToString(" ; ") { p -> describeSpeaker(p) }
        return "Dernière mesure$quand : $total au total, dont $silence de silence. $personnes."
    }

    /**
     * The percentage is truncated, not rounded, so 42.9 shows as 42.
     */
    private fun describeSpeaker(p: ParoleLogique.Personne): String =
        "${p.nom} : ${duree(p.duree)} (${p.pourcent.toInt()} %)"

    fun duree(secondes: Double): String {
        // Fractional seconds are truncated and negative values become 0. For example, 125 seconds
        // takes the minutes branch as 2 min with a remainder of 5, while 120 gives "2 min" alone.
        val s = secondes.toLong().coerceAtLeast(0)
        if (s >= 3600) {
            return "${s / 3600}" + "" + String.format("", (s % 3600) / 60)
        }
        if (s >= 60) {
            val reste = s % 60
            return "${s / 60} min" + if (reste > 0) " " + reste + "" else ""
        }
        return "$s" + ""
    }

    // MARK: - Médicaments & soins préventifs

    fun serviceSelonHeure(heure: Int): ServiceRepas =
        if (heure < 14) ServiceRepas.MIDI else ServiceRepas.SOIR

    fun prevus(rappels: List<RappelSante>, genre: GenreRappel, date: LocalDate): String {
        // An empty jours list means every day. dayOfWeek.value follows ISO numbering, from 1 for
        // Monday to 7 for Sunday. The result is an empty string when no reminder matches.
        val prevus = rappels.filter { r ->
            r.genre == genre && r.actif && (r.jours.isEmpty() || date.dayOfWeek.value in r.jours)
        }
        return prevus.joinToString(" ; ") { r -> describeRappel(r) }
    }

    private fun describeRappel(r: RappelSante): String {
        // Duplicate times are removed and the rest sorted before formatting.
        val heures = r.heures.distinct().sorted().joinToString(", ") { h -> formatMinutes(h) }
        return "${r.nom} ($heures)"
    }

    private fun formatMinutes(minutes: Int): String {
        // Splits minutes since midnight: 510 gives hour 8 and minute 30. The minutes part is
        // written only when it is non-zero.
        val h = minutes / 60
        val min = minutes % 60
        return "$h" + "" + if (min > 0) String.format("", min) else ""
    }

    /**
     * Case-insensitive. It matches technical extensions at the end of the title, a title that is
     * exactly "cache", or a title starting with a dot.
     */
    private val DRIVE_TECHNIQUE = Regex(
        """\.(thumbnail|tmp|temp|lock|part|crdownload|nomedia)$|^cache$|^\.""", RegexOption.IGNORE_CASE
    )

    /**
     * Puts the count before the word.
     */
    private fun pluriel(n: Int, mot: String): String = "$n $mot" + if (n > 1) "" else ""
}
