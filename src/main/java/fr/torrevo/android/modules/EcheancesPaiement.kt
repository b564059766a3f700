/*
 * Finds payment deadlines, and some termination or warranty deadlines, in mail and notification
 * text, and reads a spoken or typed request for a deadline. `analyser` does the core work. It
 * checks whether the sender looks like a payment service, rejects promotional text, picks a kind,
 * then looks for dates: first after context phrases, then anywhere, then by a period fallback. It
 * keeps dates inside a time window, pairs them with amounts and builds keyed `Echeance` values.
 * `depuisMail` and `depuisNotification` only feed it, and `fusionner` merges results by id.
 */
package fr.torrevo.android.modules

import java.time.LocalDate
import java.time.ZoneId

object EcheancesPaiement {

    /**
     * Order matters: `marque` returns the first pattern that matches. The letter lookarounds keep
     * short names such as alma, oney and floa from matching inside longer words.
     */
    private val MARQUES = listOf(
        Pair("Alma", Regex("(?<![a-z])alma(?![a-z])|getalma")),
        Pair("Klarna", Regex("klarna")),
        Pair("Oney", Regex("(?<![a-z])oney(?![a-z])")),
        Pair("Floa", Regex("(?<![a-z])floa(?![a-z])")),
        Pair("PayPal", Regex("paypal")),
        Pair("Cofidis", Regex("cofidis")),
        Pair("Cetelem", Regex("cetelem")),
        Pair("Scalapay", Regex("scalapay")),
        Pair("Younited", Regex("younited")),
    )

    /**
     * The bare "banque" alternative makes any text containing that word count as a bank.
     */
    private val BANQUES = Regex("boursorama|(?<![a-z])bnp|credit ?agricole|societe ?generale|socgen|(?<![a-z])lcl(?![a-z])|banque ?postale|caisse ?d'?epargne|credit ?mutuel|revolut|(?<![a-z])n26|qonto|fortuneo|hello ?bank|banque")

    /**
     * Matched as plain substrings, so "prelev" covers every form of prélèvement, and "payer" also
     * matches inside "a payer".
     */
    private val MOTS_PAIEMENT = listOf(
        "echeance", "prelev", "paiement", "regler", "a payer", "payer",
        "versement", "mensualite", "debit", "facture", "rembours"
    )

    // Exclusions FORTES : promo / marketing.
    private val EXCLUS_FORT = listOf(
        "black friday", "code promo", "vente flash", "vente privee",
        "bons plans", "bon plan", "cyber monday"
    )

    /**
     * Alternatives run from longest to shortest, so "a payer avant le" wins over "a payer avant"
     * and the text read afterwards starts right at the date.
     */
    private val CONTEXTE = Regex("(?:a payer avant le|a payer avant|payable avant le|a regler avant le|a regler le|au plus tard le|date limite de paiement|date limite|date d'echeance|prochaine echeance|prochain prelevement|echeance du|echeance le|echeance :|sera preleve(?:e)? le|sera debite(?:e)? le|preleve(?:e)? le|debite(?:e)? le|prelevement (?:le|du|prevu le|prevu du)|debit le|paiement le|avant le|expire le|se termine le|prend fin le|effective le|valable jusqu'au|jusqu'au|renouvel\\w* le|renouvel\\w* du)")

    /**
     * The guards reject digits, slash, dot or dash before the match and a digit or slash after it,
     * so full dates such as 12/05/yyyy are not read as day/month.
     */
    private val COURTE = Regex("(?<![0-9/.\\-])(\\d{1,2})/(\\d{1,2})(?![0-9/])")

    /**
     * Accepts thousands groups split by a space, no-break space or narrow no-break space, then one
     * or two decimals, then €, eur or euro(s); "1 234,50 €" captures "1 234,50".
     */
    private val MONTANT = Regex("((?<![\\d/])\\d{1,3}(?:[ \u00A0\u202F]\\d{3})+(?:[.,]\\d{1,2})?|\\d+(?:[.,]\\d{1,2})?)\\s?(?:€|eur\\b|euros?\\b)", RegexOption.IGNORE_CASE)
    private val MONTANT_PREFIXE = Regex("€\\s?(\\d+(?:[.,]\\d{1,2})?)")
    /**
     * Instalment form such as "3x 49,90": captures the amount of one instalment, which must have
     * two decimals.
     */
    private val FOIS = Regex("\\b\\d\\s?[x×]\\s?(\\d{1,4}[.,]\\d{2})\\b", RegexOption.IGNORE_CASE)

    /**
     * Group 1 is whatever follows "échéance". For "Peux-tu ajouter une échéance loyer 650 € le
     * 5/03", it is "loyer 650 € le 5/03".
     */
    private val PHRASE = Regex("^(?:(?:peux|pourrais|veux)[- ]tu\\s+|tu peux\\s+|s'il te pla\u00eet\\s+)?(?:ajoute|ajouter|rajoute|note|noter|cr\u00e9e|cree|cr\u00e9er|enregistre|enregistrer|mets|mettre)(?:\\s+|(?=-moi))(?:(?:moi|-moi)\\s+)?(?:une?\\s+)?(?:nouvelle\\s+)?[\u00e9e]ch[\u00e9e]ance\\s*(.*)\$", RegexOption.IGNORE_CASE)

    private val LIAISONS = setOf("de", "d'", "du", "le", "pour", "au", "\u00e0", "a", "avant", "en", "l'", "chez", "vers", "montant")

    private fun brut(s: String) = DatesVie.sansAccents(s)

    /** Trouve les échéances de PAIEMENT dans un mail ou une notification (heuristique). */
    fun analyser(
        expediteur: String,
        sujet: String,
        corps: String,
        date: Long,
        source: String,
        maintenant: Long,
        permanent: Boolean,
        zone: ZoneId
    ): List<Echeance> {
        // Subject and body are scanned as one text.
        val texte = "$sujet. $corps"
        val bas = brut(texte)
        // The brand is taken from the sender only, never from the message text.
        val marque = marque(expediteur)
        // Filtre "paiement" : marque connue ou banque vue chez l'expéditeur.
        val paiement = marque != null || estPaiement(expediteur)

        // Exclusion promo forte, sauf mot de paiement explicite ("paiement"/"payer" seuls ne suffisent pas).
        if (EXCLUS_FORT.any { bas.contains(it) } &&
            MOTS_PAIEMENT.none { bas.contains(it) && it != "paiement" && it != "payer" }
        ) return emptyList()

        val detecte = EcheancesLogique.genreDe(texte)
        // Termination and warranty always win. For a payment sender, any other kind becomes
        // FACTURE, but only when a payment word is present. For other senders, the detected kind
        // is kept, and no kind means no result.
        val genre = when {
            detecte == GenreEcheance.RESILIATION -> GenreEcheance.RESILIATION
            detecte == GenreEcheance.GARANTIE -> GenreEcheance.GARANTIE
            paiement -> {
                if (MOTS_PAIEMENT.none { bas.contains(it) }) return emptyList()
                GenreEcheance.FACTURE
            }
            else -> detecte ?: return emptyList()
        }

        // A missing mail date (zero or less) falls back to now. The accepted window runs from one
        // day before now to 732 days after.
        val ref = if (date <= 0L) maintenant else date
        val min = maintenant - 86_400_000L
        val max = maintenant + 732L * 86_400_000L

        /** Ne garde que les dates dans la fenêtre [min, max]. */
        fun bon(dates: List<Long>): List<Long> = dates.filter { it in min..max }

        // Dates annoncées par un motif ("à payer avant le…"), sinon toutes les dates du texte.
        var dates = bon(datesContexte(texte, ref, zone))
        if (dates.isEmpty()) {
            // Dates more than a day before the message date are dropped before the window check.
            dates = bon(toutesDates(texte, ref, zone).filter { it >= ref - 86_400_000L })
        }
        // Repli : période déduite du texte, à partir de la date de référence.
        if (dates.isEmpty() && permanent && (genre == GenreEcheance.RENOUVELLEMENT || genre == GenreEcheance.FACTURE)) {
            val mois = DatesVie.periodeMois(texte)
            if (mois != null) {
                // `periodeMois` gives a month count; the deadline is the reference day plus that
                // many months.
                val jour = DatesVie.jour(ref, zone).plusMonths(mois.toLong())
                dates = bon(listOf(DatesVie.midi(jour, zone)))
            }
        }
        if (dates.isEmpty()) return emptyList()
        // Non-payment senders keep one date: the first context date in text order, or else the
        // earliest date found.
        if (!paiement) dates = dates.take(1)

        val libelle = if (marque != null) {
            "$marque : échéance"
        } else {
            EcheancesLogique.titre(sujet).ifBlank { genre.libelle }
        }
        val montants = montants(texte)

        // Un montant par date quand leur nombre correspond, sinon le premier montant trouvé.
        return dates.mapIndexed { i, quand ->
            val montant = if (montants.size == dates.size && montants.size > 1) {
                montants[i]
            } else {
                montants.firstOrNull() ?: ""
            }
            // The id comes from label, kind and date, so the same deadline found again gets the
            // same id and `fusionner` skips it.
            Echeance(EcheancesLogique.cle(libelle, genre, quand), libelle, genre, quand, montant, source)
        }
    }

    /** Dates trouvées juste après un motif de contexte (fenêtre de 40 caractères). */
    internal fun datesContexte(texte: String, ref: Long, zone: ZoneId): List<Long> {
        val bas = brut(texte)
        return CONTEXTE.findAll(bas).mapNotNull { m ->
            val apres = bas.substring(m.range.last + 1).take(40)
            val i = apres.indexOfFirst { it.isDigit() }
            if (i in 0..10) toutesDates(apres.substring(i), ref, zone).firstOrNull() else null
        }.distinct().toList()
    }

    /** Dates jj/mm : l'année suit la référence, et chaque date reste après la précédente. */
    internal fun datesCourtes(texte: String, ref: Long, zone: ZoneId): List<Long> {
        // `derniere` is shared across the lazy sequence, which `toList` consumes in text order. If
        // the reference day is 2 January of year Y, the start is 30 December of Y-1. "10/01" then
        // becomes 10 January of Y, and a following "05/01" moves on to 5 January of Y+1.
        var derniere: LocalDate? = null
        val depart = DatesVie.jour(ref, zone).minusDays(3)
        return COURTE.findAll(texte).mapNotNull { m ->
            val jour = m.groupValues[1].toInt()
            val mois = m.groupValues[2].toInt()
            // Impossible pairs such as 31/02 make `LocalDate.of` throw and are skipped.
            var date = runCatching { LocalDate.of(depart.year, mois, jour) }.getOrNull() ?: return@mapNotNull null
            while (date < (derniere ?: depart)) date = date.plusYears(1)
            derniere = date
            DatesVie.midi(date, zone)
        }.toList()
    }

    /**
     * Full dates from `DatesVie` and short dates from the normalized text, with duplicates
     * removed, in ascending order.
     */
    private fun toutesDates(texte: String, ref: Long, zone: ZoneId): List<Long> =
        (DatesVie.trouver(texte, ref, zone) + datesCourtes(brut(texte), ref, zone)).distinct().sorted()

    fun depuisMail(
        expediteur: String, sujet: String, corps: String, date: Long,
        maintenant: Long = System.currentTimeMillis(),
        permanent: Boolean = false,
        zone: ZoneId = ZoneId.systemDefault()
    ): List<Echeance> = analyser(expediteur, sujet, corps, date, "mail", maintenant, permanent, zone)

    /**
     * Échéance de PAIEMENT depuis une NOTIFICATION : même logique que le mail, source "notif".
     * Avec le filtre, une notification qui n'a pas l'air d'un paiement est ignorée.
     */
    fun depuisNotification(
        appli: String, titre: String, texte: String, texteGrand: String,
        date: Long, filtrerPaiement: Boolean,
        maintenant: Long = System.currentTimeMillis(),
        zone: ZoneId = ZoneId.systemDefault()
    ): List<Echeance> {
        // App name plus title act as the sender for both the filter and `analyser`. The period
        // fallback is always off for notifications.
        val emetteur = "$appli $titre"
        if (filtrerPaiement && !estPaiement(emetteur)) return emptyList()
        return analyser(emetteur, texte, texteGrand, date, "notif", maintenant, false, zone)
    }

    /** Échéance depuis une phrase (dictée / saisie libre). Null si la phrase n'en demande pas. */
    fun depuisPhrase(
        phrase: String, maintenant: Long = System.currentTimeMillis(),
        zone: ZoneId = ZoneId.systemDefault()
    ): PhraseEcheance? {
        // Turning the typographic apostrophe into ASCII lets "d'" and "aujourd'hui" match.
        val norm = phrase.trim().trimEnd('.', '!', ' ').replace('\u2019', '\'')
        val corps = PHRASE.find(norm)?.groupValues?.get(1)?.trim() ?: return null
        // The first date not earlier than a day before now, or null.
        val date = toutesDates(corps, maintenant, zone).firstOrNull { it >= maintenant - 86_400_000L }
        val montant = montants(corps).firstOrNull() ?: ""
        // L'émetteur s'arrête au premier chiffre ou à "demain"/"aujourd'hui".
        val chiffre = corps.indexOfFirst { it.isDigit() }
        val relatif = Regex("\\b(?:demain|aujourd'hui)\\b", RegexOption.IGNORE_CASE).find(corps)?.range?.first ?: -1
        val coupe = listOf(chiffre, relatif).filter { it >= 0 }.minOrNull()
        var emis = corps.substring(0, coupe ?: corps.length).trim().trim(',', ':', ';')
        // Retire les mots de liaison en tête.
        while (true) {
            val premier = emis.substringBefore(' ').lowercase()
            val retire = if (premier in LIAISONS) emis.drop(premier.length).trim() else emis
            if (retire == emis) break
            emis = retire
        }
        val nom = emis.removePrefix("pour ").removePrefix("de ").removePrefix("chez ").trim()
        // A request with no recognisable kind is treated as a bill.
        val genre = EcheancesLogique.genreDe(corps) ?: GenreEcheance.FACTURE
        val titre = EcheancesLogique.titre(nom).ifBlank { "Échéance" }

        return PhraseEcheance(titre, date, montant, genre)
    }

    fun estPaiement(s: String): Boolean = marque(s) != null || BANQUES.containsMatchIn(brut(s))

    /** Ajoute les nouvelles échéances absentes (par id) ; rend la liste et le nombre d'ajouts. */
    fun fusionner(existantes: List<Echeance>, nouvelles: List<Echeance>): Pair<List<Echeance>, Int> {
        // Copies the input so it is never modified. Checking against the growing list also drops
        // duplicates inside `nouvelles`.
        val liste = ArrayList(existantes)
        var ajoutes = 0
        for (echeance in nouvelles) {
            if (liste.none { it.id == echeance.id }) {
                liste.add(echeance)
                ajoutes++
            }
        }
        return Pair(liste, ajoutes)
    }

    /** Libellé reconnu si le texte évoque un service ; null sinon. */
    fun marque(texte: String): String? {
        val b = brut(texte)
        return MARQUES.firstOrNull { it.second.containsMatchIn(b) }?.first
    }

    /** Montants trouvés, formatés FR (ordre du texte, sans doublon). */
    fun montants(texte: String): List<String> {
        /** Normalise un nombre brut en "1234,56 €". */
        fun fmt(n: String): String {
            // Keeps digits and separators and turns dots into commas, so "1 234.5" becomes "1234,5
            // €".
            val propre = n.filter { it.isDigit() || it == '.' || it == ',' }.replace('.', ',')
            return "$propre €"
        }
        // Suffix amounts come first, then prefix ones, then instalments. `distinct` keeps the
        // first copy, so an instalment amount also written with € appears once.
        return (MONTANT.findAll(texte).map { fmt(it.groupValues[1]) } +
                MONTANT_PREFIXE.findAll(texte).map { fmt(it.groupValues[1]) } +
                FOIS.findAll(texte).map { fmt(it.groupValues[1]) }).distinct().toList()
    }
}
