/*
 * Keeps the app's settings and life-tracking lists in one private SharedPreferences file named
 * "vie". Flags, text and integers go through the plain getters and setters. Reminders, intakes,
 * parcels and deadlines are each stored as a JSON array string under their own key. Readers parse
 * that array and build each entry inside its own runCatching, so a bad entry is skipped and an
 * unreadable array gives an empty list. Writers turn the whole list back to JSON through ecrire.
 * noterPrise reads the intakes, puts the new one first, filters the list and writes it back.
 */
package fr.torrevo.android.modules

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/**
 * OPERATIONS sur les stocks de vie (rappels sante, prises, echeances,
 * colis) ET les reglages persistes (drapeaux, index).
 */
object VieStock {
    /**
     * Going through applicationContext means any Context passed in, such as an activity or a
     * service, opens the same file.
     */
    private fun prefs(context: Context): SharedPreferences {
        return context.applicationContext.getSharedPreferences("vie", Context.MODE_PRIVATE)
    }

    // --- primitives generiques ---

    fun bool(context: Context, key: String, defaut: Boolean): Boolean = prefs(context).getBoolean(key, defaut)
    /**
     * Returns "" when the key is absent; the Elvis operator only handles the platform type's
     * nullability.
     */
    fun texte(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""
    /** JSON brut d'une cle ("[]" par defaut). */
    fun brut(context: Context, key: String): String = prefs(context).getString(key, "[]") ?: "[]"
    /**
     * apply() writes to disk in the background, but the new value can be read at once through the
     * same preferences.
     */
    fun poserBool(context: Context, key: String, valeur: Boolean) = prefs(context).edit().putBoolean(key, valeur).apply()
    fun poserTexte(context: Context, key: String, valeur: String) = prefs(context).edit().putString(key, valeur).apply()
    /**
     * Stores the string without checking it; a value that is not a JSON array makes the matching
     * list reader return an empty list.
     */
    fun poserBrut(context: Context, key: String, valeur: String) = prefs(context).edit().putString(key, valeur).apply()
    fun entier(context: Context, key: String, defaut: Int): Int = prefs(context).getInt(key, defaut)
    fun poserEntier(context: Context, key: String, valeur: Int) = prefs(context).edit().putInt(key, valeur).apply()

    /** Identifiant prefixe, derive de l'horloge. */
    fun nouvelId(prefixe: String): String {
        // Uniqueness depends on nanoTime having moved between calls. toHexString reads the value
        // as unsigned, so a negative mix gives 16 hex digits after the prefix.
        val mixage = System.currentTimeMillis() xor System.nanoTime()
        return "$prefixe${java.lang.Long.toHexString(mixage)}"
    }

    // --- rappels sante ---

    fun rappels(context: Context): List<RappelSante> = runCatching {
        // If the stored string is not a valid array, the outer runCatching returns emptyList().
        val tableau = JSONArray(brut(context, "rappels"))
        (0 until tableau.length()).mapNotNull { position ->
            runCatching {
                // Missing id, nom or heures, or a non-integer hour, drops only this entry. An
                // unknown genre falls back to MEDICAMENT, missing jours gives an empty set, actif
                // defaults to true and note to "".
                val obj = tableau.getJSONObject(position)
                RappelSante(
                    id = obj.getString("id"),
                    nom = obj.getString("nom"),
                    genre = GenreRappel.entries.firstOrNull { it.name == obj.optString("genre") }
                        ?: GenreRappel.MEDICAMENT,
                    heures = (0 until obj.getJSONArray("heures").length())
                        .map { obj.getJSONArray("heures").getInt(it) },
                    jours = obj.optJSONArray("jours")?.let { tab ->
                        (0 until tab.length()).map { tab.getInt(it) }.toSet()
                    } ?: emptySet(),
                    actif = obj.optBoolean("actif", true),
                    note = obj.optString("note")
                )
            }.getOrNull()
        }
    }.getOrDefault(emptyList())

    /**
     * The whole list replaces the stored value, so passing a filtered list deletes the missing
     * reminders.
     */
    fun ecrireRappels(context: Context, liste: List<RappelSante>) = ecrire(context, "rappels", liste) { it.versJson() }

    // --- prises ---

    fun prises(context: Context): List<Prise> = runCatching {
        val tableau = JSONArray(brut(context, "prises"))
        (0 until tableau.length()).mapNotNull { position ->
            runCatching {
                // An entry without "r", "prevu" or "quand" is dropped. An unknown etat becomes
                // RATE and a missing nom reads as "".
                val obj = tableau.getJSONObject(position)
                Prise(
                    obj.getString("r"),
                    obj.optString("nom"),
                    obj.getLong("prevu"),
                    EtatPrise.entries.firstOrNull { it.name == obj.optString("etat") } ?: EtatPrise.RATE,
                    obj.getLong("quand")
                )
            }.getOrNull()
        }
    }.getOrDefault(emptyList())

    /** Ajoute une prise en tete du journal, puis ne garde que ce que MedicamentsLogique retient. */
    fun noterPrise(context: Context, prise: Prise) = ecrire(
        context,
        "prises",
        MedicamentsLogique.garder(listOf(prise) + prises(context))
    ) { it.versJson() }

    /** Efface le journal des prises. */
    fun viderPrises(context: Context) = prefs(context).edit().remove("prises").apply()

    // --- colis ---

    fun colis(context: Context): List<Colis> = runCatching {
        val tableau = JSONArray(brut(context, "colis"))
        (0 until tableau.length()).mapNotNull { position ->
            runCatching {
                // Only id and titre are required. An unknown "tr" becomes AUTRE, an unknown statut
                // becomes EN_COURS, a missing prevue reads as 0 and ignore as false.
                val obj = tableau.getJSONObject(position)
                Colis(
                    id = obj.getString("id"),
                    titre = obj.getString("titre"),
                    transporteur = Transporteur.entries.firstOrNull { it.name == obj.optString("tr") }
                        ?: Transporteur.AUTRE,
                    numero = obj.optString("numero"),
                    prevue = obj.optLong("prevue"),
                    statut = StatutColis.entries.firstOrNull { it.name == obj.optString("statut") }
                        ?: StatutColis.EN_COURS,
                    etat = obj.optString("etat"),
                    ignore = obj.optBoolean("ignore")
                )
            }.getOrNull()
        }
    }.getOrDefault(emptyList())

    fun ecrireColis(context: Context, liste: List<Colis>) = ecrire(context, "colis", liste) { it.versJson() }

    // --- echeances administratives ---

    fun echeances(context: Context): List<Echeance> = runCatching {
        val tableau = JSONArray(brut(context, "echeances"))
        (0 until tableau.length()).mapNotNull { position ->
            runCatching {
                // id, titre and date are required. origine defaults to "mail" and rappelJours to
                // -1 when the "rappel" key is absent.
                val obj = tableau.getJSONObject(position)
                Echeance(
                    id = obj.getString("id"),
                    titre = obj.getString("titre"),
                    genre = GenreEcheance.entries.firstOrNull { it.name == obj.optString("genre") }
                        ?: GenreEcheance.AUTRE,
                    date = obj.getLong("date"),
                    montant = obj.optString("montant"),
                    origine = obj.optString("origine", "mail"),
                    rappelJours = obj.optInt("rappel", -1),
                    ignoree = obj.optBoolean("ignoree")
                )
            }.getOrNull()
        }
    }.getOrDefault(emptyList())

    fun ecrireEcheances(context: Context, liste: List<Echeance>) = ecrire(context, "echeances", liste) { it.versJson() }

    // --- echeances automatiques : jours de preavis (3 par defaut) ---

    fun rappelEcheanceJours(context: Context): Int = entier(context, "echeance_rappel_jours", 3)

    /**
     * Builds the full array and stores it in one putString, so an empty list is saved as "[]",
     * which the readers turn back into an empty list.
     */
    private fun <T> ecrire(context: Context, key: String, liste: List<T>, versJson: (T) -> JSONObject) {
        prefs(context).edit().putString(key, JSONArray().apply { liste.forEach { put(versJson(it)) } }.toString()).apply()
    }

    /**
     * The keys must match those read by rappels. heures keeps its order, while jours is written
     * sorted, so a set {5,1} is saved as [1,5].
     */
    private fun RappelSante.versJson(): JSONObject = JSONObject()
        .put("id", id).put("nom", nom).put("genre", genre.name)
        .put("heures", JSONArray(heures)).put("jours", JSONArray(jours.sorted()))
        .put("actif", actif).put("note", note)

    /**
     * The reminder id is stored under the short key "r", which prises reads back as rappelId.
     */
    private fun Prise.versJson(): JSONObject = JSONObject()
        .put("r", rappelId).put("nom", nom).put("prevu", prevu).put("etat", etat.name).put("quand", quand)

    /**
     * rappelJours is written under "rappel", so -1 survives the round trip through echeances.
     */
    private fun Echeance.versJson(): JSONObject = JSONObject()
        .put("id", id).put("titre", titre).put("genre", genre.name).put("date", date)
        .put("montant", montant).put("origine", origine).put("rappel", rappelJours).put("ignoree", ignoree)

    /**
     * The carrier's enum name goes under "tr". A name that no longer matches an entry in
     * Transporteur is read back as AUTRE.
     */
    private fun Colis.versJson(): JSONObject = JSONObject()
        .put("id", id).put("titre", titre).put("tr", transporteur.name).put("numero", numero)
        .put("prevue", prevue).put("statut", statut.name).put("etat", etat).put("ignore", ignore)
}
