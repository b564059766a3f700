/*
 * Keeps an on-device copy of the app's items, grouped by source, in one SQLite FTS4 table, and
 * answers free-text French queries over it. Each source is written as a whole through remplacer,
 * which also stores an accent-free key built from title and detail; only that key is full-text
 * indexed. chercher follows two paths: a prefix MATCH on the key, built from the query's words and
 * synonyms, and a direct read of the sources the query names. It then merges both results and
 * ranks them with classer. The companion's text helpers serve both writing and searching, so
 * stored keys and queries go through the same normaliser.
 */
package fr.torrevo.android.modules

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs

/**
 * Index local des données de Mia, rangées par source (fil, Facebook,
 * abonnements, colis, agenda, maison, notes…), dans une table de recherche
 * plein texte FTS4 unique.
 */
class IndexMia(context: Context) : SQLiteOpenHelper(
    context.applicationContext, "index.db", null, 1
) {

    /**
     * Only cle is indexed and every other column is notindexed, so MATCH finds rows by the
     * normalised key alone while the displayed fields stay as written.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE VIRTUAL TABLE elements USING fts4(source, titre, detail, quand, lien, cle, " +
                "notindexed=source, notindexed=titre, notindexed=detail, notindexed=quand, notindexed=lien)"
        )
    }

    /**
     * Any version change drops the table with all its rows and migrates nothing, so every source
     * stays empty until remplacer fills it again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS elements")
        onCreate(db)
    }

    // Callers each open their own helper, often on several threads at once (the start's indexing
    // and a new reminder): opening is serialised so that only the first runs onCreate.
    override fun getWritableDatabase(): SQLiteDatabase = synchronized(IndexMia::class.java) { super.getWritableDatabase() }
    override fun getReadableDatabase(): SQLiteDatabase = synchronized(IndexMia::class.java) { super.getReadableDatabase() }

    /** Remplace tout le jeu d’une source. */
    fun remplacer(source: Source, elements: List<Ligne>) {
        val db = writableDatabase
        // The delete and the inserts share one transaction: if an insert throws, endTransaction
        // runs without setTransactionSuccessful and rolls back, so the source keeps its previous
        // rows. An empty list simply clears the source.
        db.beginTransaction()
        try {
            db.delete("elements", "source = ?", arrayOf(source.name))
            elements.forEach { e ->
                db.insert("elements", null, ContentValues().apply {
                    put("source", source.name)
                    put("titre", e.titre)
                    put("detail", e.detail)
                    put("quand", e.quand)
                    put("lien", e.lien)
                    // The key goes through the same normaliser as the query, so "Réunion équipe"
                    // is stored as "reunion equipe" and a search typed without accents still
                    // matches.
                    put("cle", normaliser("${e.titre} ${e.detail}"))
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Les _n_ lignes d’une source, triées par date (la plus récente d’abord, sauf si [croissant]). */
    fun parSource(source: Source, n: Int = 20, croissant: Boolean = false): List<Ligne> = lire(
        "SELECT source, titre, detail, quand, lien FROM elements " +
            "WHERE source = ? ORDER BY CAST(quand AS INTEGER) ${if (croissant) "ASC" else "DESC"} LIMIT $n",
        arrayOf(source.name)
    )

    /** Cherche dans tout l’index ; liste vide si rien ne correspond. */
    fun chercher(requete: String, max: Int): List<Ligne> {
        // Words come from the query plus synonym keywords, and sources come from words that name a
        // category. With neither there is nothing to look for, so the database is not touched.
        val motsRacine = motsRecherche(requete)
        val sources = sourcesDemandees(requete)
        if (motsRacine.isEmpty() && sources.isEmpty()) return emptyList()

        val byTexte = if (motsRacine.isEmpty()) emptyList()
        else runCatching {
            // Chaque mot devient un préfixe FTS (racine suivie de « * »).
            val ran = motsRacine.joinToString(" OR ") { "${racine(it)}*" }
            // For example, "quand arrive mon colis" gives the words quand, arrive and colis, their
            // roots quand, arri and coli, and the expression "quand* OR arri* OR coli*". Any
            // SQLite error, such as one from the MATCH syntax, becomes an empty list through
            // runCatching.
            lire(
                "SELECT source, titre, detail, quand, lien FROM elements " +
                    "WHERE cle MATCH ? LIMIT 200",
                arrayOf(ran)
            )
        }.getOrDefault(emptyList())

        val maintenant = System.currentTimeMillis()
        val byCat = mutableListOf<Ligne>()
        for (src in sources) {
            // Agenda is read oldest first so that upcoming events are not pushed out by older
            // ones, and every other source is read newest first. Each source is capped at 200 rows,
            // and agenda rows that started more than an hour ago are left out before that cap.
            val lignes = runCatching {
                if (src == Source.AGENDA) lire(
                    "SELECT source, titre, detail, quand, lien FROM elements WHERE source = ? AND " +
                        "CAST(quand AS INTEGER) >= CAST(? AS INTEGER) ORDER BY CAST(quand AS INTEGER) ASC LIMIT 200",
                    arrayOf(src.name, (maintenant - 3600_000L).toString())
                ) else parSource(src, 200)
            }.getOrDefault(emptyList())
            byCat += lignes
        }

        // A row found both by text and by source is kept once, because distinct compares with
        // Ligne's equals. Ranking runs on the merged list, and max is applied only afterwards.
        val fusion = (byTexte + byCat).distinct()
        return classer(fusion, motsRacine, sources, maintenant).take(max)
    }

    /**
     * Counts rows per source with one GROUP BY query. A source with no rows is absent from the map
     * rather than mapped to 0.
     */
    fun compter(): Map<Source, Int> {
        val out = mutableMapOf<Source, Int>()
        readableDatabase.rawQuery("SELECT source, count(*) FROM elements GROUP BY source", null).use { c ->
            while (c.moveToNext()) {
                // A row whose stored source name matches no Source constant is skipped rather than
                // failing the whole count.
                val s = runCatching { Source.valueOf(c.getString(0)) }.getOrNull() ?: continue
                out[s] = c.getInt(1)
            }
        }
        return out
    }

    /**
     * Empties every source at once, unlike remplacer, which touches a single one.
     */
    fun vider() { writableDatabase.delete("elements", null, null) }

    /**
     * Queries must return columns in the order source, titre, detail, quand, lien. A row with an
     * unknown source is dropped, an unparsable quand becomes 0 and a null lien becomes an empty
     * string.
     */
    private fun lire(sql: String, args: Array<String>): List<Ligne> {
        val out = mutableListOf<Ligne>()
        readableDatabase.rawQuery(sql, args).use { c ->
            while (c.moveToNext()) {
                val src = runCatching { Source.valueOf(c.getString(0)) }.getOrNull() ?: continue
                out += Ligne(src, c.getString(1), c.getString(2), c.getString(3).toLongOrNull() ?: 0L, c.getString(4) ?: "")
            }
        }
        return out
    }

    companion object {
        // Mots quasi vides pour ne pas polluer la requête.
        private val VIDES = setOf(
            "les", "des", "une", "est", "que", "qui", "quoi", "pour", "dans", "avec", "sur",
            "mes", "mon", "ma", "ton", "tes", "est-ce", "j'ai", "moi", "pas", "plus", "quel",
            "quelle", "quels", "quelles", "fait", "faire", "dit", "aux", "ces", "cette", "son", "ses",
            "par", "tout", "tous", "elle", "il", "ils", "nous", "vous", "suis", "sont", "ont",
            "the", "and", "avoir", "etre", "peux", "peut", "donne", "dis",
            "trouve", "cherche", "retrouve", "liste", "montre",
        )

        /** Racine grossière d’un mot : on retire sa fin pour s’en servir comme préfixe de recherche. */
        fun racine(t: String): String = when {
            // A word of six letters or more loses two letters, and a shorter word ending in s
            // loses that s: "lampes" gives "lamp", "notes" gives "note" and "mes" stays as it is.
            // The root then serves as an FTS prefix and as a substring test in classer.
            t.length >= 6 -> t.dropLast(2)
            t.length > 3 && t.endsWith("s") -> t.dropLast(1)
            else -> t
        }

        // Expressions de la requête qui ajoutent un mot-clé à chercher
        // (« il fait combien » → « temperature »).
        private val SYNONYMES = listOf(
            "fait combien|combien (?:de )?degres?|\\bdegres?\\b|\\bchaud\\b|\\bfroid\\b".toRegex() to "temperature",
            "humide|humidite".toRegex() to "humidite",
        )

        /**
         * Synonym patterns are tested on the whole normalised query, so "il fait combien" adds
         * "temperature" even though "fait" is dropped as an empty word.
         */
        fun motsRecherche(requete: String): List<String> {
            val q = normaliser(requete.replace('\u2019', '\''))
            return (motsCles(requete) + SYNONYMES.filter { it.first.containsMatchIn(q) }.map { it.second }).distinct()
        }

        /**
         * Lowercases the text, splits accented letters with NFD and drops the combining marks,
         * then turns every run of other characters into a single space: "L'Été !" becomes "l ete".
         */
        fun normaliser(s: String): String =
            Normalizer.normalize(s.lowercase(), Normalizer.Form.NFD)
                .replace(Regex("\\p{Mn}+"), "")
                .replace(Regex("[^a-z0-9@._-]+"), " ")
                .trim()

        /**
         * After normalising, each word loses leading and trailing dots, dashes and underscores. It
         * is kept only if it has at least three characters, is not in VIDES and holds only letters
         * or digits, so "rendez-vous" and an e-mail address are left out. At most eight distinct
         * words remain.
         */
        fun motsCles(requete: String): List<String> {
            val q = normaliser(requete.replace('\u2019', '\''))
            return q.split(' ').map { it.substringAfter('\'', it).trim('.', '-', '_') }
                .filter { it.length >= 3 && it !in VIDES && it.all(Char::isLetterOrDigit) }
                .distinct()
                .take(8)
        }

        /** Synthèse compacte des lignes, en texte, pour le modèle. */
        fun pourModele(elements: List<Ligne>): String =
            "Index de Mia (métadonnées) : " +
                elements.joinToString(" ; ") { e ->
                    "${e.source.libelle} : ${e.titre}" +
                        (if (e.detail.isNotBlank()) " — ${e.detail.take(120)}" else "") +
                        (if (e.quand > 0) " (${SimpleDateFormat("d MMM HH:mm", Locale.FRANCE).format(e.quand)})" else "")
                } + "."

        /**
         * Keys are written in normalised form, lowercase and without accents, because they are
         * looked up against normaliser output. "rendez-vous" works because dashes survive
         * normalising.
         */
        private val INDICES_SOURCE: Map<String, Source> = mapOf(
            "facebook" to Source.FACEBOOK,
            "fb" to Source.FACEBOOK,
            "meta" to Source.FACEBOOK,
            "1001rss" to Source.RSS,
            "rss" to Source.RSS,
            "favori" to Source.RSS,
            "favoris" to Source.RSS,
            "radar" to Source.RSS,
            "radars" to Source.RSS,
            "echeance" to Source.ECHEANCE,
            "echeances" to Source.ECHEANCE,
            "abonnement" to Source.ECHEANCE,
            "abonnements" to Source.ECHEANCE,
            "garantie" to Source.ECHEANCE,
            "renouvellement" to Source.ECHEANCE,
            "factures" to Source.ECHEANCE,
            "colis" to Source.COLIS,
            "livraison" to Source.COLIS,
            "livraisons" to Source.COLIS,
            "transporteur" to Source.COLIS,
            "agenda" to Source.AGENDA,
            "calendrier" to Source.AGENDA,
            "rdv" to Source.AGENDA,
            "rendez-vous" to Source.AGENDA,
            "reunion" to Source.AGENDA,
            "reunions" to Source.AGENDA,
            "planning" to Source.AGENDA,
            "maison" to Source.MAISON,
            "domotique" to Source.MAISON,
            "piece" to Source.MAISON,
            "pieces" to Source.MAISON,
            "lumiere" to Source.MAISON,
            "lumieres" to Source.MAISON,
            "lampe" to Source.MAISON,
            "lampes" to Source.MAISON,
            "volet" to Source.MAISON,
            "volets" to Source.MAISON,
            "prise" to Source.MAISON,
            "prises" to Source.MAISON,
            "thermostat" to Source.MAISON,
            "chauffage" to Source.MAISON,
            "temperature" to Source.MAISON,
            "allumee" to Source.MAISON,
            "allumees" to Source.MAISON,
            "allumes" to Source.MAISON,
            "eteinte" to Source.MAISON,
            "eteintes" to Source.MAISON,
            "eteints" to Source.MAISON,
            "courses" to Source.COURSES,
            "achats" to Source.COURSES,
            "souhaits" to Source.SOUHAIT,
            "souhait" to Source.SOUHAIT,
            "envies" to Source.SOUHAIT,
            "cadeaux" to Source.SOUHAIT,
            "notes" to Source.NOTE,
            "memo" to Source.NOTE,
            "memos" to Source.NOTE,
            "appel" to Source.APPELS,
            "appels" to Source.APPELS,
            "appele" to Source.APPELS,
            "telechargement" to Source.FICHIERS,
            "telechargements" to Source.FICHIERS,
            "capture" to Source.FICHIERS,
            "captures" to Source.FICHIERS,
            "batterie" to Source.TELEPHONE,
            "stockage" to Source.TELEPHONE,
            "wifi" to Source.TELEPHONE,
            "sommeil" to Source.SANTE,
            "sante" to Source.SANTE,
        )

        /**
         * This works from the query words alone and ignores synonyms, so "il fait combien" names
         * no source while "quelle temperature" names MAISON.
         */
        fun sourcesDemandees(requete: String): Set<Source> {
            val mots = normaliser(requete).split(' ').map { it.trim('.', '-', '_') }
            val demandees = mutableSetOf<Source>()
            mots.forEach { INDICES_SOURCE[it]?.let(demandees::add) }
            // « mon fil » ou « du fil » font aussi partie des formulations naturelles.
            for (bigramme in mots.windowed(2)) {
                // windowed(2) pairs each word with the next one. One match is enough because RSS
                // goes into a set, hence the break.
                if (bigramme == listOf("mon", "fil") || bigramme == listOf("du", "fil")) {
                    demandees += Source.RSS
                    break
                }
            }
            return demandees
        }

        fun classer(
            candidats: List<Ligne>,
            motsCles: List<String>,
            sources: Set<Source>,
            maintenant: Long,
        ): List<Ligne> {
            // These are the same roots as in the FTS query, here checked as plain substrings of
            // each normalised row.
            val racines = motsCles.map { racine(it) }
            // Rows are sorted on three keys in order: rows from a requested source first, then
            // rows containing more roots, then by date. sortedWith is stable, so ties keep their
            // merged order.
            return candidats.sortedWith(
                compareByDescending<Ligne> { it.source in sources }
                    .thenByDescending { ligne ->
                        val texte = normaliser("${ligne.titre} ${ligne.detail}")
                        racines.count { it in texte }
                    }
                    .thenByDescending {
                        // An agenda row scores by closeness to now: with now at 12:00, an event at
                        // 12:10 scores 11:50 and beats one at 14:00, which scores 10:00. Other
                        // rows rank newest first.
                        if (it.source == Source.AGENDA) maintenant - abs(it.quand - maintenant) else it.quand
                    }
            )
        }
    }
}
