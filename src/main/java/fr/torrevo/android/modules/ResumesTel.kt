/*
 * Builds the French sentences the assistant reads aloud from step, distance, heart-rate, sleep,
 * screen-time, call, device-state and file data. Each public method takes values already collected
 * elsewhere and returns one finished sentence, or a list for file search. They share a few
 * formatting helpers: nombre, duree, octets and quand. They also share normalisation helpers,
 * sansAccent and plat, used for accent- and case-insensitive matching. Day boundaries come from
 * debutJour in the device's default time zone. Every formatted time goes through the single shared
 * heure formatter.
 */
package fr.torrevo.android.modules

import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Rédaction des résumés *lus* à l'utilisateur ("il reste 12,0 Go libres…").
 *
 * Conventions communes :
 *  - durées en « 7 h 32 », distances en « 6,8 km » ;
 *  - absence de donnée = phrase explicite ("Aucune mesure…") ;
 *  - dates parlées en « aujourd'hui 15 h 34 » / « hier 9 h 10 » / « lundi 12 mai 15 h 34 ».
 */
object ResumesTel {

    /** Pas → « 8 432 pas aujourd'hui. » */
    fun pas(total: Long, jour: Jour): String =
        "${nombre(total)} pas ${if (jour == Jour.HIER) "hier" else "aujourd'hui"}."

    /** Distance parcourue, en kilomètres à une décimale (« ,0 » omis). */
    fun distance(metres: Double, jour: Jour): String {
        // Locale.FRANCE gives a decimal comma, and stripping ",0" drops whole kilometres: 6 800 m
        // gives "6,8", 7 000 m gives "7,0" then "7", and 12 049 m gives "12".
        val km = String.format(Locale.FRANCE, "%.1f", metres / 1000.0)
            .removeSuffix(",0")
        return "$km km ${if (jour == Jour.HIER) "hier" else "aujourd'hui"}."
    }

    /**
     * Fréquence cardiaque moyenne du jour.
     *
     * [min] et [max] ne sont lus que s'ils sont tous deux connus.
     */
    fun cardiaque(moy: Long?, min: Long?, max: Long?): String {
        // With no average, min and max are ignored even when present.
        if (moy == null) return "Aucune mesure de fréquence cardiaque aujourd'hui."
        // A range needs both bounds, so a lone min or max is never read.
        val plage = if (min != null && max != null) " (de $min à $max)" else ""
        return "Fréquence cardiaque aujourd'hui : $moy bpm en moyenne$plage."
    }

    /** Sommeil — « Tu as dormi 7 h 32 cette nuit. » Durée en minutes. */
    fun sommeil(minutes: Long?): String =
        if (minutes == null || minutes <= 0) "Je ne trouve aucun sommeil enregistré pour cette nuit."
        else "Tu as dormi ${duree(minutes)} cette nuit."

    /**
     * Temps d'écran.
     *
     * @param nomApp une seule app nommée ("combien de temps sur YouTube aujourd'hui"),
     *   ou null pour tout le classement.
     * @param combien N premières applications du classement.
     */
    fun tempsEcran(
        classement: List<UsageAppli>,
        nomApp: String?,
        combien: Int = 4,
    ): String {
        // A named app skips the one-minute filter and the ranking, and is resolved by
        // trouverAppli.
        if (nomApp != null) {
            val trouve = trouverAppli(classement, nomApp)
                ?: return "Je ne trouve pas d'application « $nomApp » utilisée aujourd'hui."
            // Integer division truncates, so 119 999 ms reads as "1 min", and anything under 60
            // 000 ms reads as "moins d'une minute".
            return "${trouve.nom} : ${duree(trouve.ms / 60_000)} aujourd'hui."
        }
        // Apps under one minute are dropped before sorting, so the spoken total also leaves them
        // out.
        val utilisees = classement.filter { it.ms >= 60_000 }.sortedByDescending { it.ms }
        if (utilisees.isEmpty()) return "Aucune application utilisée plus d'une minute aujourd'hui."
        val total = utilisees.sumOf { it.ms }
        // Only the first combien apps are named, longest first, while the total still covers every
        // kept app; a negative combien makes take throw.
        val debut = utilisees.take(combien).joinToString(" ; ") { "${it.nom} ${duree(it.ms / 60_000)}" }
        return "Temps d'écran aujourd'hui : ${duree(total / 60_000)}. $debut."
    }

    /**
     * Appels récents, cinq au plus.
     *
     * Le type n'est précisé que si la liste n'est pas limitée aux appels manqués.
     */
    fun appels(
        liste: List<Appel>,
        manquesSeulement: Boolean,
        now: Long = System.currentTimeMillis(),
    ): String {
        // The type filter applies only in missed-only mode.
        val filtre = if (manquesSeulement) liste.filter { it.type == TypeAppel.MANQUE } else liste
        if (filtre.isEmpty()) {
            return if (manquesSeulement) "Aucun appel manqué récent." else "Aucun appel récent."
        }
        // Up to five calls are taken in the list's own order. In full mode libelleType adds a
        // label ending in ", " before the time, for example "(reçu, hier 9 h 10)".
        val debut = filtre.take(5).joinToString(" ; ") { appel ->
            "${appel.affiche} (${if (manquesSeulement) "" else libelleType(appel.type)}${quand(appel.date, now)})"
        }
        return "${if (manquesSeulement) "Appels manqués" else "Derniers appels"} : $debut."
    }

    /**
     * Quel appel rappeler.
     *
     * - `ciblage == null` : le plus récent appel **manqué** ; à défaut, le plus
     *   récent appel reçu.
     * - `ciblage != null` : le plus récent appel dont le nom, aplati par
     *   [plat], contient la cible aplatie.
     *
     * Toujours avec un numéro non vide ; le plus récent l'emporte, l'ordre de
     * la liste est donc indifférent.
     */
    fun aRappeler(liste: List<Appel>, ciblage: String?): Appel? {
        // Without a target, received calls are used only when the list holds no missed call at
        // all; emitted and refused calls are never candidates here.
        val candidats = if (ciblage == null) {
            liste.filter { it.type == TypeAppel.MANQUE }
                .ifEmpty { liste.filter { it.type == TypeAppel.RECU } }
        } else {
            val cible = plat(ciblage)
            // A target that flattens to nothing, such as punctuation only, returns null, since an
            // empty string is contained in every name.
            if (cible.isEmpty()) return null
            liste.filter { plat(it.nom).contains(cible) }
        }
        // Blank numbers are removed after the candidate set is chosen. maxByOrNull keeps the first
        // of equal dates.
        return candidats.filter { it.numero.isNotBlank() }.maxByOrNull { it.date }
    }

    // ═══════════════════════════════════════════════════════════
    // Résumé d'activité du jour
    // ═══════════════════════════════════════════════════════════

    /**
     * Pas, distance, sommeil et fréquence cardiaque du jour en une phrase ;
     * les valeurs absentes sont omises.
     */
    fun activite(
        pas: Long?,
        distanceMetres: Double?,
        sommeilMinutes: Long?,
        fcMoyenne: Long?,
    ): String {
        // listOfNotNull drops absent values, and sleep of zero or less is dropped too. Distance
        // reuses distance() and cuts its ending, so "6,8 km aujourd'hui." becomes "6,8 km".
        val morceaux = listOfNotNull(
            pas?.let { "${nombre(it)} pas" },
            distanceMetres?.let { distance(it, Jour.AUJOURDHUI).removeSuffix(" aujourd'hui.") },
            sommeilMinutes?.takeIf { it > 0 }?.let { "sommeil ${duree(it)}" },
            fcMoyenne?.let { "$it bpm" },
        )
        if (morceaux.isEmpty()) {
            return "Aucune donnée d'activité pour le moment."
        }
        return "Aujourd'hui : ${morceaux.joinToString(" · ")}."
    }

    // ═══════════════════════════════════════════════════════════
    // État de l'appareil
    // ═══════════════════════════════════════════════════════════

    /** Batterie — « Batterie à 76 %, en charge. » */
    fun batterie(percent: Int, enCharge: Boolean): String =
        "Batterie à $percent %" + if (enCharge) ", en charge." else "."

    /** Stockage — « Il reste 12,0 Go libres sur 128,0 Go (9 %). » */
    fun stockage(libres: Long, total: Long): String {
        val lib = octets(libres)
        val tot = octets(total)
        // Integer division truncates: 12 Go free of 128 Go gives 9. A zero total yields 0 instead
        // of dividing by zero.
        val pct = if (total > 0) (libres * 100 / total) else 0L
        return "Il reste $lib libres sur $tot ($pct %)."
    }

    /** Wi-Fi — sans [ssid] connu, on le dit simplement, sans l'inventer. */
    fun wifi(connecte: Boolean, ssid: String?): String = when {
        // Disconnection is checked first, so a stale ssid is never read.
        !connecte -> "Tu n'es pas connecté en Wi-Fi."
        ssid != null -> "Tu es connecté au Wi-Fi « $ssid »."
        else -> "Tu es connecté en Wi-Fi (Android ne me laisse pas lire son nom)."
    }

    /** Bluetooth — liste des appareils connectés. */
    fun bluetooth(appareils: List<String>): String =
        if (appareils.isEmpty()) "Aucun appareil Bluetooth connecté."
        else "Bluetooth connecté : ${appareils.joinToString(", ")}."

    // ═══════════════════════════════════════════════════════════
    // Fichiers (find)
    // ═══════════════════════════════════════════════════════════

    /**
     * Filtre [fichiers] selon [demande] : genre, jour et terme se cumulent.
     * Recherche insensible aux accents sur le nom et le sous-type MIME,
     * triée du plus récent.
     */
    fun filtrerFichiers(
        fichiers: List<FichierTel>,
        demande: DemandeTel.Fichier,
        now: Long = System.currentTimeMillis(),
    ): List<FichierTel> {
        // The terms are lower-cased, stripped of accents and split on spaces. An empty term leaves
        // no terms, so all() is true and no file is excluded by text.
        val termes = sansAccent(demande.terme).split(' ').filter { it.isNotBlank() }
        // A null day means no date filter.
        val plage = demande.jour?.let { plage(it, now) }
        return fichiers
            .filter { demande.genre == null || it.genre == demande.genre ||
                // Un téléchargement qui n'est pas une image compte aussi comme document.
                (demande.genre == GenreFichier.DOCUMENT &&
                    it.genre == GenreFichier.TELECHARGEMENT && !it.mime.startsWith("image/")) }
            .filter { plage == null || it.date in plage }
            .filter {
                // The searchable text is the name plus the MIME subtype, so "application/pdf"
                // contributes "pdf". Without a slash, the whole MIME string is used.
                val visible = sansAccent("${it.nom} ${it.mime.substringAfter('/', it.mime)}")
                // Every term must appear as a substring, in any order.
                termes.all { t -> t in visible }
            }
            .sortedByDescending { it.date }
    }

    /** Annonce des cinq premiers fichiers de la liste, un par ligne. */
    fun fichiers(liste: List<FichierTel>, now: Long = System.currentTimeMillis()): String {
        // Results come back as bare lines with no heading.
        if (liste.isEmpty()) return "Je ne trouve rien qui corresponde."
        // Five at most, in the given order; filtrerFichiers already returns them newest first.
        val lignes = liste.take(5).joinToString("\n") { f ->
            "• ${f.nom} (${quand(f.date, now)})"
        }
        return lignes
    }

    // ═══════════════════════════════════════════════════════════
    // Mécanique
    // ═══════════════════════════════════════════════════════════

    /** Nombre groupé à la française, espaces insécables remplacées par des espaces. */
    fun nombre(n: Long): String =
        String.format(Locale.FRANCE, "%,d", n)
            .replace('\u202F', ' ') // espace insécable fine → espace
            .replace('\u00A0', ' ') // espace insécable → espace

    /** « 7 h 32 » (≥ 1 h) ou « 18 min ». Sous la minute : « moins d'une minute ». */
    fun duree(minutes: Long): String {
        // Zero or negative minutes fall here.
        if (minutes < 1) return "moins d'une minute"
        if (minutes < 60) return "$minutes min"
        val h = minutes / 60
        val m = minutes % 60
        // Minutes are zero-padded and omitted on the hour: 452 gives "7 h 32", 425 gives "7 h 05",
        // 120 gives "2 h".
        return "$h h" + if (m > 0) String.format(" %02d", m) else ""
    }

    /** « 12,0 Go » / « 734 Mo ». */
    fun octets(o: Long): String =
        if (o >= 1_000_000_000L) {
            "${String.format(Locale.FRANCE, "%.1f Go", o / 1_000_000_000.0)}"
        } else {
            // Units are decimal (1000-based) and truncated: 734 900 000 gives "734 Mo". The branch
            // above gives "12,0 Go" for 12 049 000 000.
            String.format(Locale.FRANCE, "%d Mo", o / 1_000_000L)
        }

    /**
     * The hour is unpadded and the minutes padded, as in "9 h 10". This one instance is shared by
     * every quand call.
     */
    private val heure = SimpleDateFormat("H 'h' mm", Locale.FRANCE)

    /**
     * Calendar.getInstance uses the default time zone, so "midnight" is local midnight.
     */
    private fun debutJour(t: Long): Long = Calendar.getInstance().apply {
        timeInMillis = t
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Plage horaire du jour demandé : d'aujourd'hui minuit à l'infini, ou toute la journée d'hier. */
    fun plage(jour: Jour, now: Long): LongRange {
        // Today runs up to Long.MAX_VALUE, so future-dated items still count as today.
        val debut = debutJour(now)
        // Yesterday is half-open, from yesterday's local midnight to just before today's
        // midnight.
        return if (jour == Jour.AUJOURDHUI) LongRange(debut, Long.MAX_VALUE)
        else debutJour(debut - 1) until debut
    }

    /** « aujourd'hui 15 h 34 » / « hier 9 h 10 » / « lundi 12 mai 15 h 34 ». */
    fun quand(date: Long, now: Long = System.currentTimeMillis()): String {
        // Comparing the two midnights and rounding keeps 23- or 25-hour days at whole day counts.
        // A future date gives a negative count.
        val jours = Math.round(
            (debutJour(now) - debutJour(date)) / 86_400_000.0,
        )
        val h = heure.format(date)
        // Any count other than 0 or 1, including negative ones, takes the full-date form, such as
        // "lundi 12 mai 15 h 34".
        return when (jours) {
            0L -> "aujourd'hui $h"
            1L -> "hier $h"
            else -> "${SimpleDateFormat("EEEE d MMM", Locale.FRANCE).format(date)} $h"
        }
    }

    /**
     * Recherche d'application pour « temps sur <app> » : le nom aplati par
     * [plat] ou le paquet en minuscules doit contenir le nom cherché
     * (« youtube » trouve `com.google.android.youtube`) ; la plus utilisée
     * l'emporte.
     */
    fun trouverAppli(classement: List<UsageAppli>, nomApp: String): UsageAppli? {
        // The package is only lower-cased, not flattened, so the target must appear as a
        // contiguous run in it.
        val cible = plat(nomApp)
        // A target under two characters is refused because it would match almost every app.
        if (cible.length < 2) return null
        return classement
            .filter { plat(it.nom).contains(cible) || it.paquet.lowercase().contains(cible) }
            .maxByOrNull { it.ms }
    }

    /** [sansAccent] réduit aux lettres et chiffres. */
    private fun plat(s: String): String =
        sansAccent(s).replace(Regex("[^a-z0-9]"), "")

    /**
     * Each label ends with ", " so the time from quand follows inside the same parentheses.
     */
    private fun libelleType(t: TypeAppel): String = when (t) {
        TypeAppel.MANQUE -> "manqué, "
        TypeAppel.RECU -> "reçu, "
        TypeAppel.EMIS -> "émis, "
        TypeAppel.REJETE -> "refusé, "
    }

    /** Minuscules + accents repliés (« Messages » ↔ « messages »). */
    private fun sansAccent(s: String): String =
        Normalizer.normalize(s.lowercase(Locale.FRANCE), Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "")
}
