/*
 * Wraps one private SharedPreferences file named proactif with typed accessors for tip settings
 * and history, the last position, announced birthday reminders and summary settings. Every writer
 * uses apply, which queues the disk write while later reads in the process already see the new
 * value. The tip history is stored as text lines and the reminder set as a string set, and both
 * are trimmed on each write so they stay bounded.
 */
package fr.torrevo.android.modules

import android.content.Context

/**
 * Préférences des modules proactifs : quoi surveiller, ce qu'on a déjà dit,
 * quelles apps passer sous silence dans les résumés.
 *
 * Tout reste dans un fichier SharedPreferences privé — rien ne sort du
 * téléphone par ici.
 */
class ProactifPrefs(context: Context) {

    private val prefs = context.applicationContext
        .getSharedPreferences("proactif", Context.MODE_PRIVATE)

    // ------------------------------------------------------------ conseils

    fun conseilActif(conseil: TypeConseil): Boolean =
        prefs.getBoolean("conseil.${conseil.name}", true)

    /**
     * The key is built from the enum name, so renaming a TypeConseil constant resets it to the
     * default of true.
     */
    fun activerConseil(conseil: TypeConseil, actif: Boolean) {
        prefs.edit().putBoolean("conseil.${conseil.name}", actif).apply()
    }

    /** Date (millis) à laquelle chaque conseil a été dit, par clé de non-répétition. */
    fun historiqueConseils(): Map<String, Long> = lireHistorique("conseil.histo")

    /** Lit des lignes « cle=millis » ; les lignes mal formées sont ignorées. */
    private fun lireHistorique(nom: String): Map<String, Long> {
        // Example: "a=5\n=7\nb\nc=x" gives only a→5. "=7" has an empty key, "b" has no '=', and
        // "x" is not a number. With duplicate keys toMap keeps the last one.
        val brut = prefs.getString(nom, "").orEmpty()
        return brut.lines()
            .mapNotNull { ligne ->
                val cle = ligne.substringBefore('=', "").ifEmpty { return@mapNotNull null }
                val date = ligne.substringAfter('=').toLongOrNull() ?: return@mapNotNull null
                cle to date
            }
            .toMap()
    }

    // Par défaut, un conseil est oublié au bout de trois jours.
    fun noterConseil(cle: String, quand: Long, dureeMillis: Long = 3 * 86_400_000L) {
        // Entries older than the window relative to `quand` are dropped before the rewrite.
        // Example with the three-day default of 259_200_000 ms: quand 300_000_000 drops an entry
        // at 30_000_000 (gap 270_000_000).
        val actuel = historiqueConseils()
            .filterValues { quand - it < dureeMillis }
            .toMutableMap()
        // Saving again under an existing key replaces its date, which restarts the no-repeat
        // period.
        actuel[cle] = quand
        prefs.edit().putString(
            "conseil.histo",
            actuel.entries.joinToString("\n") { (k, v) -> "$k=$v" }
        ).apply()
    }

    // ---------------------------------------------------------------- carte

    /** Noter la dernière position ; une seule est gardée. */
    fun noterPosition(latitude: Double, longitude: Double, quand: Long) {
        // SharedPreferences has no double type, so each coordinate is stored through its raw bits
        // and restored with longBitsToDouble.
        prefs.edit()
            .putLong("pos.lat", latitude.toRawBits())
            .putLong("pos.lon", longitude.toRawBits())
            .putLong("pos.t", quand)
            .apply()
    }

    /** La dernière position connue, s'il y en a une. */
    fun positionConnue(): Triple<Double, Double, Long>? {
        // A time of zero or less means no position was ever saved.
        val quand = prefs.getLong("pos.t", 0L)
        if (quand <= 0L) return null
        return Triple(
            java.lang.Double.longBitsToDouble(prefs.getLong("pos.lat", 0L)),
            java.lang.Double.longBitsToDouble(prefs.getLong("pos.lon", 0L)),
            quand,
        )
    }

    // ---------------------------------------------------------- anniversaires

    /** Rappels d'anniversaire déjà annoncés. */
    fun rappelsFaits(): Set<String> = prefs.getStringSet("anniv.faits", emptySet()) ?: emptySet()

    fun noterRappel(cle: String) {
        // At most 59 earlier keys are kept plus the new one, so the set holds no more than 60
        // entries. Noting a key twice does not duplicate it.
        // Keys end in "|date|moment" (ISO date), so sorting on the date keeps the latest ones.
        val actuels = rappelsFaits().filter { it != cle }
            .sortedBy { it.substringBeforeLast('|').substringAfterLast('|') }.takeLast(59) // on ne garde que la suite
        prefs.edit().putStringSet("anniv.faits", (actuels + cle).toSet()).apply()
    }

    // ------------------------------------------------------------- résumés

    var resumeHeures: Int
        get() = prefs.getInt("resume.heures", 6)
        set(value) = prefs.edit().putInt("resume.heures", value.coerceIn(0, 24)).apply()

    /**
     * Starts at 0 until a value is written.
     */
    var dernierResume: Long
        get() = prefs.getLong("resume.dernier", 0L)
        set(value) = prefs.edit().putLong("resume.dernier", value).apply()

    /** Apps dont les notifications ne sont pas résumées. */
    var appsExclues: Set<String>
        get() = prefs.getStringSet("resume.exclues", emptySet()).orEmpty().toSet()
        set(value) = prefs.edit().putStringSet("resume.exclues", value).apply()
}
