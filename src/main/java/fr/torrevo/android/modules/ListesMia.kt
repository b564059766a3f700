/*
 * Stores list items and named lists in an SQLite database and reads and writes them for the rest
 * of the app. Callers get one shared instance through de, and every method opens the database
 * lazily through readableDatabase or writableDatabase. Items live in the elements table, and a
 * non-zero liste column points at a row of the listes table. Items with liste = 0 are handled per
 * genre by lister and remplacer, while items of a named list are handled by list id. exporterJson
 * and remplacerToutDepuisJson turn the whole database into one JSON document and back, keeping row
 * ids so those links still hold.
 */
package fr.torrevo.android.modules

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base SQLite des éléments de listes. Les listes nommées (table listes)
 * rattachent des éléments par la colonne liste ; liste = 0 désigne les
 * éléments hors liste nommée.
 */
class ListesMia(context: Context) : SQLiteOpenHelper(
    context.applicationContext, BASE_SQ, null, BASE_VERSION
) {

    /**
     * Runs only when the database file does not exist yet. Existing installs get their schema
     * changes through onUpgrade instead.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE elements(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "genre TEXT NOT NULL, " +
                "texte TEXT NOT NULL, " +
                "fait INTEGER NOT NULL DEFAULT 0, " +
                "lien TEXT NOT NULL DEFAULT '', " +
                "prix TEXT NOT NULL DEFAULT '', " +
                "quand INTEGER NOT NULL DEFAULT 0, " +
                "ha TEXT NOT NULL DEFAULT '', " +
                "liste INTEGER NOT NULL DEFAULT 0)"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS listes(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nom TEXT NOT NULL, " +
                "cree INTEGER NOT NULL DEFAULT 0)"
        )
    }

    /**
     * Runs every statement that MigrationListes gives for the old version, in order. newVersion is
     * not passed on.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        MigrationListes.INSTANCE.requetes(oldVersion).forEach { db.execSQL(it) }
    }

    /** Éléments d'un genre hors listes nommées (liste = 0). */
    fun lister(genre: GenreListe): List<ElementListe> {
        // Notes come newest first by quand, with id breaking ties. Every other genre puts undone
        // items before done ones, then keeps insertion order. For example, ids 2 (done) and 5
        // (undone) come out as 5, then 2.
        val ordre = if (genre == GenreListe.NOTES) "quand DESC, id DESC" else "fait ASC, id ASC"
        readableDatabase.rawQuery(
            "SELECT id, texte, fait, lien, prix, quand, ha FROM elements " +
                "WHERE genre = ? AND liste = 0 ORDER BY $ordre",
            arrayOf(genre.name)
        ).use { c ->
            return buildList {
                while (c.moveToNext()) {
                    add(
                        ElementListe(
                            c.getLong(0), genre, c.getString(1), c.getInt(2) == 1,
                            c.getString(3), c.getString(4), c.getLong(5),
                            c.getString(6)
                        )
                    )
                }
            }
        }
    }

    /** Remplace les éléments d'un genre sans toucher aux éléments rattachés à une liste nommée. */
    fun remplacer(genre: GenreListe, elements: List<ElementListe>) {
        val base = writableDatabase
        base.beginTransaction()
        try {
            // Deleting and reinserting inside one transaction means that an exception leaves the
            // old rows in place. Rows attached to a named list are not touched because of the
            // liste = 0 filter.
            base.delete("elements", "genre = ? AND liste = 0", arrayOf(genre.name))
            // The incoming ids are not written, so each reinserted row gets a new autoincrement
            // id. Ids held from an earlier lister call no longer match after this.
            elements.forEach { e ->
                val ligne = ContentValues().apply {
                    put("genre", genre.name); put("texte", e.texte)
                    put("fait", if (e.fait) 1 else 0)
                    put("lien", e.lien.orEmpty()); put("prix", e.prix.orEmpty())
                    put("quand", e.quand); put("ha", e.ha)
                }
                base.insert("elements", null, ligne)
            }
            base.setTransactionSuccessful()
        } finally {
            base.endTransaction()
        }
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 on failure. The default quand
     * is read at each call, and liste = 0 puts the item outside any named list.
     */
    fun ajouter(
        genre: GenreListe, texte: String, lien: String = "", prix: String = "",
        ha: String = "", fait: Boolean = false, quand: Long = System.currentTimeMillis(),
        liste: Long = 0
    ): Long =
        writableDatabase.insert(
            "elements", null, ContentValues().apply {
                put("genre", genre.name); put("texte", texte)
                put("fait", if (fait) 1 else 0); put("lien", lien)
                put("prix", prix); put("quand", quand); put("ha", ha)
                put("liste", liste)
            }
        )

    /**
     * Updates at most one row by primary key. An unknown id changes nothing and raises no error.
     */
    fun marquer(id: Long, fait: Boolean) {
        writableDatabase.update(
            "elements", ContentValues().apply { put("fait", if (fait) 1 else 0) },
            "id = ?", arrayOf(id.toString())
        )
    }

    fun supprimer(id: Long) {
        writableDatabase.delete("elements", "id = ?", arrayOf(id.toString()))
    }

    fun modifierTexte(id: Long, texte: String) {
        writableDatabase.update(
            "elements",
            ContentValues().apply { put("texte", texte) },
            "id = ?",
            arrayOf(id.toString())
        )
    }

    fun listesNommees(): List<ListeNommee> {
        readableDatabase.rawQuery("SELECT id, nom FROM listes ORDER BY id ASC", null).use { c ->
            return buildList {
                while (c.moveToNext()) add(ListeNommee(c.getLong(0), c.getString(1)))
            }
        }
    }

    /** Renvoie la liste nommée de même clé de nom si elle existe, sinon la crée. */
    fun creerListe(nom: String): ListeNommee {
        // Compares names by the key from Listes.cleNom, scanning every named list. A match returns
        // the stored row with its stored name, not the name passed in, so asking twice does not
        // create duplicates.
        listesNommees().firstOrNull { Listes.cleNom(it.nom) == Listes.cleNom(nom) }
            ?.let { return it }
        val id = writableDatabase.insert(
            "listes", null,
            ContentValues().apply {
                put("nom", nom)
                put("cree", System.currentTimeMillis())
            }
        )
        // If the insert failed, id here is -1.
        return ListeNommee(id, nom)
    }

    fun listerListe(id: Long): List<ElementListe> {
        readableDatabase.rawQuery(
            "SELECT id, texte, fait, lien, prix, quand, ha FROM elements " +
                "WHERE liste = ? ORDER BY fait ASC, id ASC",
            arrayOf(id.toString())
        ).use { c ->
            return buildList {
                // Every item is tagged COURSES whatever genre is stored in its row, and carries
                // the list id passed in.
                while (c.moveToNext()) {
                    add(
                        ElementListe(
                            c.getLong(0), GenreListe.COURSES, c.getString(1),
                            c.getInt(2) == 1, c.getString(3), c.getString(4),
                            c.getLong(5), c.getString(6), id
                        )
                    )
                }
            }
        }
    }

    fun renommerListe(id: Long, nom: String) {
        writableDatabase.update(
            "listes", ContentValues().apply { put("nom", nom) },
            "id = ?", arrayOf(id.toString())
        )
    }

    /**
     * Removes the list's items and then the list row in one transaction, so either both go or
     * neither does.
     */
    fun supprimerListe(id: Long) {
        val base = writableDatabase
        base.beginTransaction()
        try {
            base.delete("elements", "liste = ?", arrayOf(id.toString()))
            base.delete("listes", "id = ?", arrayOf(id.toString()))
            base.setTransactionSuccessful()
        } finally {
            base.endTransaction()
        }
    }

    /**
     * Empties a named list but keeps its row in listes, so the list stays and can be filled again.
     */
    fun viderNommee(id: Long) {
        writableDatabase.delete("elements", "liste = ?", arrayOf(id.toString()))
    }

    fun exporterJson(): String {
        val db = readableDatabase
        val listes = JSONArray()
        db.rawQuery("SELECT id, nom, cree FROM listes ORDER BY id ASC", null).use { c ->
            while (c.moveToNext()) {
                listes.put(
                    JSONObject().put("id", c.getLong(0)).put("nom", c.getString(1))
                        .put("cree", c.getLong(2))
                )
            }
        }
        // Every item is exported, both with and without a list, and fait is written as the stored
        // 0 or 1 integer.
        val elements = JSONArray()
        db.rawQuery(
            "SELECT id, genre, texte, fait, lien, prix, quand, ha, liste " +
                "FROM elements ORDER BY id ASC",
            null
        ).use { c ->
            while (c.moveToNext()) {
                elements.put(
                    JSONObject().put("id", c.getLong(0)).put("genre", c.getString(1))
                        .put("texte", c.getString(2))
                        .put("fait", c.getInt(3)).put("lien", c.getString(4))
                        .put("prix", c.getString(5)).put("quand", c.getLong(6))
                        .put("ha", c.getString(7)).put("liste", c.getLong(8))
                )
            }
        }
        // The v field marks the layout of this document, and remplacerToutDepuisJson reads the
        // listes and elements keys of the same layout.
        return JSONObject()
            .put("v", 1).put("listes", listes).put("elements", elements).toString()
    }

    fun remplacerToutDepuisJson(json: String) {
        // Parsing and fetching both arrays happen before the transaction starts, so malformed JSON
        // or a missing key throws before anything is deleted.
        val source = JSONObject(json)
        val listes = source.getJSONArray("listes")
        val elements = source.getJSONArray("elements")
        val genres = GenreListe.entries.map { it.name }.toSet()
        val base = writableDatabase
        base.beginTransaction()
        try {
            base.delete("elements", null, null)
            base.delete("listes", null, null)
            for (i in 0 until listes.length()) {
                val liste = listes.getJSONObject(i)
                val ligne = ContentValues().apply {
                    // Explicit ids are written back so that the liste values of imported items
                    // still point at the right rows. insertOrThrow makes a duplicate id throw.
                    put("id", liste.getLong("id"))
                    put("nom", liste.getString("nom"))
                    put("cree", liste.optLong("cree"))
                }
                base.insertOrThrow("listes", null, ligne)
            }
            for (i in 0 until elements.length()) {
                val e = elements.getJSONObject(i)
                // An unknown genre throws IllegalArgumentException inside the try block.
                // endTransaction then runs without setTransactionSuccessful, so the deletes are
                // rolled back as well.
                require(e.getString("genre") in genres) { "Genre de liste inconnu" }
                val ligne = ContentValues().apply {
                    put("id", e.getLong("id")); put("genre", e.getString("genre"))
                    // Absent optional fields fall back to the org.json defaults: 0 for numbers and
                    // an empty string for text.
                    put("texte", e.getString("texte")); put("fait", e.optInt("fait"))
                    put("lien", e.optString("lien")); put("prix", e.optString("prix"))
                    put("quand", e.optLong("quand")); put("ha", e.optString("ha"))
                    put("liste", e.optLong("liste"))
                }
                base.insertOrThrow("elements", null, ligne)
            }
            base.setTransactionSuccessful()
        } finally {
            base.endTransaction()
        }
    }

    companion object {
        private const val BASE_SQ = "listes.db"
        private const val BASE_VERSION = 2

        /**
         * Volatile makes the instance written inside synchronized visible to threads that read it
         * without the lock.
         */
        @Volatile private var unique: ListesMia? = null

        /**
         * Double-checked locking builds at most one instance. Only the first caller's application
         * context is used, and later contexts are ignored.
         */
        fun de(context: Context): ListesMia =
            unique ?: synchronized(this) {
                unique ?: ListesMia(context).also { unique = it }
            }
    }
}
