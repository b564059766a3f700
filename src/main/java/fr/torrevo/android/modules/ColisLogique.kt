/*
 * Turns an e-mail's subject and body into a parcel card, or into the tracking numbers of parcels
 * it reports as handed over. Text is accent-stripped and matched against keyword lists to pick a
 * status and a state label. A carrier is found by name, then a tracking number by that carrier's
 * regex formats, falling back to a few distinctive formats when no carrier is named. detecter
 * builds the card with a stable key, numerosLivres and marquerLivre flag known cards as delivered,
 * and ligne renders one card as a line.
 */
package fr.torrevo.android.modules

import java.time.ZoneId

/**
 * Détection des colis depuis la boîte mail. Un colis n'est créé que si l'e-mail porte un
 * signal d'expédition (et non de livraison) et qu'un transporteur est reconnu, par un
 * numéro de suivi d'un format connu ou par son nom dans l'e-mail.
 */
object ColisLogique {

    private val MOTS_EXPEDITION = listOf(
        "expedi", "colis", "livraison", "livrer", "en route", "shipped", "shipment",
        "out for delivery", "tracking", "suivi de votre", "point relais",
        "pret a etre retire", "disponible au retrait"
    )
    private val MOTS_LIVRE = listOf(
        "a ete livre", "est livre", "vient d'etre livre", "livre le",
        "delivered", "colis recupere", "retire avec succes"
    )
    // Announced future deliveries ("sera livré le", "will be delivered on") are not handovers.
    private val MOTS_FUTUR = Regex("\\b(sera|seront|(?<!d['\u2019])etre|be) (livre|delivered)")

    private fun livre(texte: String): Boolean {
        val t = texte.replace(MOTS_FUTUR, " ")
        return MOTS_LIVRE.any { t.contains(it) }
    }
    private val MOTS_RELAIS = listOf(
        "disponible en point relais", "disponible au retrait", "pret a etre retire",
        "a retirer", "est disponible dans votre point"
    )
    private val MOTS_ROUTE = listOf(
        "en cours de livraison", "sera livre aujourd'hui", "out for delivery",
        "livraison aujourd'hui", "en route"
    )

    /** Décide si le texte relève du cycle colis/livraison. */
    fun statut(corps: String): StatutColis? {
        val texte = DatesVie.sansAccents(corps)
        // Delivered wording is checked first because delivery e-mails also contain shipping words
        // such as "colis" or "livraison".
        if (livre(texte)) return StatutColis.LIVRE
        if (MOTS_EXPEDITION.any { texte.contains(it) }) return StatutColis.EN_COURS
        return null
    }

    fun detecter(
        idEvenementGoogle: String, sujet: String, corps: String,
        maintenant: Long, zone: ZoneId = ZoneId.systemDefault()
    ): Colis? {
        val texte = "$sujet. $corps"
        val statut = statut(texte) ?: return null
        // Delivery e-mails never create a card; numerosLivres handles them instead.
        if (statut == StatutColis.LIVRE) return null // livré : rien à suivre

        val t = transporteurDe("$idEvenementGoogle $sujet $corps")
        // With a named carrier, only its formats are tried; with none, only the distinctive
        // formats are tried, and the match also supplies the carrier.
        val trouve = numero(texte, t)
        // Sans numéro reconnu, le transporteur nommé dans l'e-mail suffit ; sinon pas de colis.
        val transporteur = trouve?.first ?: t ?: return null
        // The number is empty when only the carrier's name was found, so cle falls back to the
        // subject.
        val numero = trouve?.second ?: ""

        // Strips stacked reply/forward prefixes, e.g. "Re: Fwd: Votre colis" becomes "Votre
        // colis", collapses whitespace and keeps at most 80 characters.
        val objet = sujet.replace(Regex("^\\s*((re|fwd?|tr)\\s*:\\s*)+", RegexOption.IGNORE_CASE), "")
            .replace(Regex("\\s+"), " ").trim().take(80)

        return Colis(
            id = cle(transporteur, numero, objet),
            titre = objet.ifBlank { "Colis ${transporteur.nom}" },
            transporteur = transporteur,
            numero = numero,
            prevue = datePrevue(texte, maintenant, zone),
            statut = StatutColis.EN_COURS,
            etat = etat(texte)
        )
    }

    /**
     * Quand un e-mail signale la REMISE d'un colis, on retrouve son numéro pour le dire :
     * la carte du colis connu s'efface. Aucun numéro => rien.
     */
    fun numerosLivres(
        sujet: String, corps: String, expediteur: String
    ): List<String> {
        val base = "$sujet. $corps"
        if (statut(base) != StatutColis.LIVRE) return emptyList()
        val t = transporteurDe("$expediteur $base")
        // At most one number is returned, the first format match.
        return numero(base, t)?.second
            ?.let { listOf(it) }
            .orEmpty()
    }

    /** Rapproche les cartes "colis connu" des numéros donnés, sans changer leur clé. */
    fun marquerLivre(colis: List<Colis>, numeros: List<String>): List<Colis> =
        colis.map { c ->
            if (c.numero.isNotBlank() && numeros.any { it == c.numero }) {
                // The key is kept so the existing card is updated rather than duplicated; cards
                // with a blank number never match.
                c.copy(statut = StatutColis.LIVRE, etat = "livré")
            } else c
        }

    /**
     * Order matters: specific phrases come before the generic "livraison" and "livre", and the
     * first keyword whose window holds a date wins.
     */
    private val PREVU = listOf(
        "livraison prevue", "livraison estimee", "livre le", "livre entre",
        "livraison le", "prevue le", "estimee le", "avant le", "arrivee prevue",
        "estimated delivery", "delivery date", "livraison", "livre"
    )

    /**
     * La date de livraison indiquée dans l'e-mail : on cherche un mot-clé (« Livraison
     * prévue », « Livré le »…) puis on parse la plus proche date/heure qui le suit.
     * À défaut, 0 (tri en fin de liste).
     */
    fun datePrevue(corps: String, maintenant: Long, zone: ZoneId): Long {
        val texte = DatesVie.sansAccents(corps)
        for (mot in PREVU) {
            // Only the first occurrence of each keyword is examined.
            val i = texte.indexOf(mot).takeIf { it >= 0 } ?: continue
            // Fenêtre ÉTROITE : on ne prend que ce qui suit immédiatement le mot-clé.
            val fenetre = texte.substring(i, minOf(texte.length, i + mot.length + 40))
            DatesVie.trouver(fenetre, maintenant, zone).firstOrNull()?.let { return it }
        }
        return 0L
    }

    fun transporteurDe(texte: String): Transporteur? {
        // Runs of other characters become single spaces and the text is padded at both ends, so "
        // word " also matches whole words at the start or end.
        val t = " " + DatesVie.sansAccents(texte)
            .replace(Regex("[^a-z0-9]+"), " ") + " "
        return Transporteur.entries.firstOrNull { tr ->
            tr.mots.any { t.contains(" $it ") || (it.length > 4 && t.contains(it)) }
        }
    }

    // Formats de numéro de suivi par transporteur, essayés dans l'ordre.
    private val FORMATS: Map<Transporteur, List<Regex>> = mapOf(
        Transporteur.COLISSIMO to listOf(Regex("\\b[0-9][A-Z][0-9]{9,13}\\b")),
        Transporteur.CHRONOPOST to listOf(Regex("\\b[A-Z]{2}[0-9]{9}[A-Z]{2}\\b"), Regex("\\b[A-Z]{2}[0-9]{11}\\b")),
        Transporteur.UPS to listOf(Regex("\\b1Z[0-9A-Z]{16}\\b")),
        Transporteur.DHL to listOf(Regex("\\bJJD[0-9]{16,20}\\b"), Regex("\\b[0-9]{10}\\b")),
        Transporteur.FEDEX to listOf(Regex("\\b[0-9]{12}\\b"), Regex("\\b[0-9]{15}\\b")),
        Transporteur.DPD to listOf(Regex("\\b[0-9]{14}\\b"), Regex("\\b[0-9]{13}[A-Z]\\b")),
        Transporteur.GLS to listOf(Regex("\\b[0-9]{11,12}\\b")),
        Transporteur.MONDIAL_RELAY to listOf(Regex("\\b[0-9]{8}\\b"), Regex("\\b[0-9]{10}\\b")),
        Transporteur.AMAZON to listOf(Regex("\\bTBA[0-9]{12}\\b"))
    )

    // Transporteur non identifié : on n'accepte QUE les formats distinctifs (évite les
    // faux numéros composés de simples chiffres).
    private val SANS_EQUIVOQUE: List<Pair<Transporteur, Regex>> = listOf(
        Transporteur.UPS to Regex("\\b1Z[0-9A-Z]{16}\\b"),
        Transporteur.AMAZON to Regex("\\bTBA[0-9]{12}\\b"),
        Transporteur.COLISSIMO to Regex("\\b[0-9][A-Z][0-9]{11}\\b"),
        Transporteur.CHRONOPOST to Regex("\\b[A-Z]{2}[0-9]{9}[A-Z]{2}\\b")
    )

    fun numero(texte: String, connu: Transporteur?): Pair<Transporteur, String>? {
        // Uppercasing lets lowercase numbers in the e-mail match the uppercase patterns.
        val t = texte.uppercase()
        if (connu != null) {
            // The first pattern with a match wins, e.g. for DHL a "JJD…" number is preferred over
            // a bare ten-digit run.
            FORMATS[connu]?.forEach { r -> r.find(t)?.let { return connu to it.value } }
        } else {
            SANS_EQUIVOQUE.forEach { (tr, r) -> r.find(t)?.let { return tr to it.value } }
        }
        return null
    }

    fun etat(corps: String): String {
        val t = DatesVie.sansAccents(corps)
        return when {
            // Same precedence as statut: delivered, then pickup point, then on the road, else
            // shipped.
            livre(t) -> "livré"
            MOTS_RELAIS.any { t.contains(it) } -> "à retirer en point relais"
            MOTS_ROUTE.any { t.contains(it) } -> "en cours de livraison"
            else -> "expédié"
        }
    }

    /**
     * Clé stable par colis : le transporteur et le numéro de suivi, à défaut les lettres
     * et chiffres de l'objet de l'e-mail.
     */
    fun cle(transporteur: Transporteur, numero: String, objet: String): String {
        val base = when {
            numero.isNotBlank() -> "${transporteur.name}|$numero"
            else -> DatesVie.sansAccents(objet).filter { it.isLetterOrDigit() }
        }
        // The same carrier and number always give the same key, so repeat e-mails about one parcel
        // map to one card.
        return "c${Integer.toHexString(base.hashCode())}"
    }

    fun ligne(colis: Colis, zone: ZoneId = ZoneId.systemDefault()): String {
        val nom = "${colis.titre} · ${colis.transporteur.nom}" +
            if (colis.numero.isNotBlank()) " ${colis.numero}" else ""
        // A date of 0 means none was found, and the date part is omitted; e.g. "Commande · <nom>
        // 1Z… · prévu le 05/03 · expédié".
        val date = if (colis.prevue > 0) {
            val d = DatesVie.jour(colis.prevue, zone)
            " · prévu le " + "%02d/%02d".format(d.dayOfMonth, d.monthValue)
        } else ""
        val etat = if (colis.etat.isNotBlank()) " · ${colis.etat}" else ""
        return "$nom$date$etat"
    }
}
