/*
 * Turns a spoken contact request into a number to call. chercher or tous read phone rows from the
 * contacts provider, and trouver may add entries from IndexMia. choisir narrows the list to one
 * Candidat or a short sorted list, and intentAppel builds the call intent. Names are compared
 * after sansAccents and variantes, and numbers after normaliserNumero, so both sides of each
 * comparison must go through the same function. Every provider read first checks READ_CONTACTS and
 * swallows query errors, giving an empty or partial list instead of throwing.
 */
package fr.torrevo.android.modules

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.core.content.ContextCompat
import java.text.Normalizer

/**
 * Appels : recherche de numéros dans le répertoire, choix du contact et intents d'appel.
 *
 * Les appels passent par l'app de téléphonie (`ACTION_CALL` si la permission est
 * accordée et hors urgence, sinon `ACTION_DIAL`).
 */
object Appels {

    /** Synonymies ASCII (normalisées via [sansAccents]). */
    private val SYNONYMES = mapOf(
        "maman" to listOf("maman", "mere", "mama", "mom", "mum"),
        "papa" to listOf("papa", "pere", "dad"),
        "mamie" to listOf("mamie", "grand-mere", "mami"),
        "papi" to listOf("papi", "papy", "grand-pere"),
    )

    /** Type de numéro voulu d'après l'indication « du boulot », « fixe », « mobile »… */
    private fun typeVoulu(indication: String?): String? = when (sansAccents(indication ?: "")) {
        "boulot", "bureau", "travail", "pro" -> "travail"
        "maison", "fixe", "domicile" -> "domicile"
        "mobile", "portable" -> "mobile"
        else -> null
    }

    /** Les racines couvertes : maman ↔ mama/mom/mum, mamie ↔ mami… */
    fun variantes(demande: String): List<String> {
        // Lookup uses the normalised form, so « Mère » becomes "mere", which is a synonym but not
        // a key and stays alone. Only the four keys expand: "Maman" gives the five listed forms,
        // while "Léa" gives just ["lea"].
        val cle = sansAccents(demande)
        return (SYNONYMES[cle] ?: listOf(cle)).distinct()
    }

    /** Retire les accents, met en minuscules et rogne, pour comparer entre les langues. */
    fun sansAccents(s: String): String =
        Normalizer.normalize(s, Normalizer.Form.NFD)
            .replace(Regex("\\p{Mn}+"), "").lowercase().trim()

    /**
     * Returns the same words that typeVoulu produces (mobile, domicile, travail), so choisir can
     * compare the two directly. A work mobile yields "mobile pro", which no indication matches,
     * and an unknown type yields an empty string.
     */
    fun libelleType(type: Int, libelleCustom: String?): String = when (type) {
        Phone.TYPE_MOBILE -> "mobile"
        Phone.TYPE_HOME -> "domicile"
        Phone.TYPE_WORK -> "travail"
        Phone.TYPE_MAIN -> "principal"
        Phone.TYPE_WORK_MOBILE -> "mobile pro"
        Phone.TYPE_OTHER -> "autre"
        Phone.TYPE_CUSTOM -> libelleCustom?.trim()?.lowercase() ?: ""
        else -> ""
    }

    /** Normalise un numéro en forme E.164 ou chiffrée ; null s'il n'a pas l'air d'un numéro. */
    fun normaliserNumero(brut: String): String? {
        // Example: in "+33 (0)4 12 34 56 78" the "(0)" is removed because the lookbehind sees "+33
        // " before it, leaving the digits 33412345678 and the result "+33412345678". A "(0)"
        // elsewhere is kept, and its digit is counted.
        val s = brut.trim()
        // Badigeonnage d'opérateur : « +33(0)4… » → « +334… ».
        val sansBadigeon = s.replace(Regex("(?<=\\+\\d{1,3}[\\s.\\-]?)\\(0\\)"), "")
        // Accepts only digits, spaces, dots, dashes, parentheses and one leading plus; a letter
        // anywhere, as in an extension, makes the whole number invalid.
        if (sansBadigeon.isEmpty() || !Regex("^\\+?[0-9\\s.\\-()]+$").matches(sansBadigeon)) return null
        val chiffres = sansBadigeon.filter { it.isDigit() }
        val plus = sansBadigeon.startsWith("+")
        // Préfixe international « 00 » : traduit en « + ».
        if (!plus && chiffres.startsWith("00") && chiffres.length > 4) {
            // "0033612345678" recurses as "+33612345678". The recursion happens at most once,
            // because the new string starts with a plus.
            return normaliserNumero("+" + chiffres.drop(2))
        }
        // The digit count, country code included, must be 2 to 15, the E.164 maximum; a single
        // digit is rejected.
        if (chiffres.length !in 2..15) return null
        return if (plus) "+$chiffres" else chiffres
    }

    /** Mise en forme lisible : « 06 12 34 56 78 » ; sinon le numéro brut. */
    fun numeroLisible(numeroE164: String): String = when {
        // Only ten-digit national numbers starting with 0, and +33 numbers followed by nine
        // digits, are regrouped: "0612345678" gives "06 12 34 56 78" and "+33612345678" gives "+33
        // 6 12 34 56 78".
        Regex("^0[1-9][0-9]{8}$").matches(numeroE164) -> numeroE164.chunked(2).joinToString(" ")
        Regex("^\\+33[1-9][0-9]{8}$").matches(numeroE164) ->
            "+33 ${numeroE164[3]} ${numeroE164.drop(4).chunked(2).joinToString(" ")}"
        else -> numeroE164
    }

    /**
     * Both provider reads return an empty list when this is false, so from the list alone a
     * missing permission looks like an empty address book.
     */
    fun droitContacts(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Tous les numéros du répertoire. Même lecture que [chercher], sans le filtre ;
     * plafonnée à 5000 entrées.
     */
    fun tous(context: Context): List<Candidat> {
        if (!droitContacts(context)) return emptyList()
        val colonnes = arrayOf(
            Phone.CONTACT_ID,
            Phone.DISPLAY_NAME_PRIMARY,
            Phone.NUMBER,
            Phone.TYPE,
            Phone.LABEL,
            Phone.IS_SUPER_PRIMARY,
        )
        val candidats = mutableListOf<Candidat>()
        // runCatching discards any query failure, and rows read before the failure are kept. The
        // 5000 cap counts raw rows, before invalid numbers are filtered out at the end.
        runCatching {
            context.contentResolver.query(Phone.CONTENT_URI, colonnes, null, null, null)
                ?.use { c ->
                    while (c.moveToNext() && candidats.size < 5000) {
                        candidats += Candidat(
                            c.getLong(0),
                            c.getString(1) ?: "",
                            c.getString(2) ?: "",
                            libelleType(c.getInt(3), c.getString(4)),
                            c.getInt(5) != 0,
                        )
                    }
                }
        }
        return candidats.filter { normaliserNumero(it.numero) != null }
    }

    /**
     * Cherche les numéros dont le nom correspond (synonymies incluses).
     * Les numéros invalides sont écartés ; il ne reste que de quoi composer.
     */
    fun chercher(context: Context, demande: String): List<Candidat> {
        if (!droitContacts(context)) return emptyList()
        val uri = Phone.CONTENT_FILTER_URI
        val colonnes = arrayOf(
            Phone.CONTACT_ID, Phone.DISPLAY_NAME_PRIMARY, Phone.NUMBER,
            Phone.TYPE, Phone.LABEL, Phone.IS_SUPER_PRIMARY,
        )
        val candidats = mutableListOf<Candidat>()
        // Une requête par variante ; on s'arrête à la première qui donne des résultats.
        val requetes = variantes(demande).ifEmpty { listOf(demande) }
        // Variants are tried in list order, and the loop stops at the first one that returns any
        // row. For "maman", once "maman" has matched, "mere" or "mom" are never queried.
        for (requete in requetes) {
            // The 40-row cap applies before invalid numbers are filtered out, so fewer than 40
            // dialable numbers may come back.
            runCatching {
                context.contentResolver.query(
                    Uri.withAppendedPath(uri, Uri.encode(requete)), colonnes, null, null, null
                )?.use { c ->
                    while (c.moveToNext() && candidats.size < 40) {
                        candidats += Candidat(
                            c.getLong(0),
                            c.getString(1) ?: "",
                            c.getString(2) ?: "",
                            libelleType(c.getInt(3), c.getString(4)),
                            c.getInt(5) != 0,
                        )
                    }
                }
            }
            if (candidats.isNotEmpty()) break
        }
        return candidats.filter { normaliserNumero(it.numero) != null }
    }

    /**
     * Choisit parmi les candidats : numéros en double écartés, puis filtre sur le nom
     * demandé et sur le type voulu, tant qu'il reste quelqu'un.
     */
    fun choisir(candidats: List<Candidat>, demande: String, indication: String? = null): ChoixContact {
        // Duplicates are keyed on the normalised number, so "06 12 34 56 78" and "0612345678"
        // count once and the first one seen is kept. An unparsable number keys on its raw text.
        var restants = candidats.distinctBy { normaliserNumero(it.numero) ?: it.numero }
        if (restants.isEmpty()) return ChoixContact.Aucun.INSTANCE
        val racines = variantes(demande)
        // The name filter and the type filter only narrow the list: if either would leave nobody,
        // it is ignored. Asking for "bureau" when the contact has only mobile numbers keeps the
        // mobiles.
        val parNom = restants.filter { sansAccents(it.nom) in racines }
        if (parNom.isNotEmpty()) restants = parNom
        val type = typeVoulu(indication)
        if (type != null) {
            restants.filter { it.type == type }.ifEmpty { null }?.let { restants = it }
        }
        // With a single contact left, a single number wins outright; otherwise a number flagged
        // IS_SUPER_PRIMARY wins only if it is the only flagged one. Every other case returns up to
        // eight, preferred first, then sorted by name.
        if (restants.map { it.contactId }.distinct().size == 1) {
            if (restants.size == 1) return ChoixContact.Un(restants[0])
            // Un seul numéro préféré pour ce contact : il l'emporte.
            restants.singleOrNull { it.prefere }?.let { return ChoixContact.Un(it) }
        }
        return ChoixContact.Plusieurs(
            restants.sortedWith(compareByDescending<Candidat> { it.prefere }.thenBy { sansAccents(it.nom) }).take(8)
        )
    }

    /**
     * Fait [chercher] et, si le module CONTACTS est actif, y ajoute les contacts
     * trouvés dans l'index.
     */
    fun trouver(context: Context, demande: String, modules: Set<ModuleMia>): List<Candidat> {
        val reels = chercher(context, demande)
        if (ModuleMia.CONTACTS !in modules) return reels
        // A failure in the index becomes an empty list. Provider results always come first, and
        // duplicates across the two sources are left for choisir to remove.
        val index = runCatching { IndexMia(context).chercher(demande, 20) }.getOrDefault(emptyList())
        return reels + depuisIndex(index)
    }

    /** Candidats tirés des lignes de contact de l'index, un par numéro valide du détail. */
    fun depuisIndex(lignes: List<Ligne>): List<Candidat> = lignes
        .filter { it.source == Source.CONTACT }
        .flatMap { l ->
            l.detail.split(" · ").mapNotNull { normaliserNumero(it) }.map { n ->
                Candidat(
                    l.titre.lowercase().hashCode().toLong() or (1L shl 40),
                    l.titre,
                    n,
                    "",
                    false,
                )
            }
        }

    /** Dernier appel manqué lu dans les notifs de téléphonie (jamais le journal d'appels). */
    fun dernierManque(notifs: List<Notif>): String? {
        // Notifications are scanned newest first. A title mentioning a missed call yields the
        // first line of the text; otherwise a text mentioning one yields the title. A part that
        // also matches is skipped, so a "Missed call" title over a "Missed call" text gives
        // nothing.
        val premier = notifs
            .filter { it.paquet in PAQUETS_TELEPHONE }
            .sortedByDescending { it.quand }
            .firstNotNullOfOrNull { n ->
                when {
                    estManque(n.titre) && n.texte.isNotBlank() && !estManque(n.texte) ->
                        n.texte.lineSequence().first().trim()
                    estManque(n.texte) && n.titre.isNotBlank() && !estManque(n.titre) -> n.titre.trim()
                    else -> null
                }
            }
        // A text whose first line is blank gives an empty string, which becomes null here.
        return premier?.takeIf { it.isNotBlank() }
    }

    /**
     * Numéro d'urgence ou numéro court : jamais composé directement, il passe
     * par l'écran de numérotation.
     */
    fun estUrgence(numero: String): Boolean =
        // Court (112, 15, 18…) sans « + », ou numéro d'urgence français en +33.
        numero.length <= 4 && !numero.startsWith("+") ||
            numero in setOf("+33112", "+33115", "+33117", "+33118", "+33119")

    /**
     * Emergency and short numbers always take ACTION_DIAL, even when CALL_PHONE is granted. For
     * example, "112" and "+33115" open the dialer, while "0612345678" calls directly.
     */
    fun intentAppel(context: Context, numero: String): Intent {
        val permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
        // ACTION_CALL si la permission est accordée, hors urgence ; sinon la numérotation.
        val action = if (permission == PackageManager.PERMISSION_GRANTED && !estUrgence(numero)) {
            Intent.ACTION_CALL
        } else {
            Intent.ACTION_DIAL
        }
        // Uri.fromParts escapes the number, so a character such as # is not read as a fragment.
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the intent.
        return Intent(action, Uri.fromParts("tel", numero, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Ouvre le journal d'appels. */
    fun intentJournal(): Intent = Intent(Intent.ACTION_VIEW)
        .setType("vnd.android.cursor.dir/calls")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /**
     * The package names whose notifications dernierManque considers; notifications from any other
     * app are ignored.
     */
    private val PAQUETS_TELEPHONE = setOf(
        "com.google.android.dialer",
        "com.android.dialer",
        "com.samsung.android.dialer",
        "com.android.server.telecom",
        "com.android.phone",
        "com.hihonor.contacts",
        "com.huawei.contacts",
        "com.android.contacts",
    )

    /**
     * Matches "manqu" anywhere, which covers « manqué » and « manquant », or the English "missed",
     * ignoring case.
     */
    private fun estManque(s: String): Boolean =
        Regex("manqu|missed", RegexOption.IGNORE_CASE).containsMatchIn(s)
}
