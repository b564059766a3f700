/*
 * Keeps a list of facts in one JSON file, which is read in full on every call and rewritten in
 * full on every change. ajouter, modifier and supprimer each load the list through lire, change
 * it, then save it through ecrire. brut and remplacerBrut work on the raw text instead. One lock
 * shared by all instances runs every operation one at a time.
 */
package fr.torrevo.android.modules

import java.io.File

/**
 * Stockage physique de la mémoire (fichier JSON local).
 *
 * Format : JSON lisible. On lit la liste complète en mémoire.
 *
 * Thread-safe : toutes les opérations passent par un verrou commun.
 */
class MemoireStore(private val fichier: File) {
    companion object {
        /**
         * The lock lives in the companion object, so stores on different files still wait on each
         * other.
         */
        private val verrou = Any()
    }

    private fun ecrire(liste: List<Fait>) {
        // The full list is written to a sibling .tmp file, which is then renamed onto the target.
        val tmp = File(fichier.parentFile, fichier.name + ".tmp")
        tmp.writeText(MemoireLogique.versJson(liste))
        tmp.renameTo(fichier)
    }

    /** Ajoute un fait et le retourne. L'id vaut au moins la date et dépasse le plus grand id existant. */
    fun ajouter(texte: String, source: String?, quand: Long = System.currentTimeMillis()): Fait {
        return synchronized(verrou) {
            val liste = lire().toMutableList()
            // For example, quand 1000 with a largest id of 1500 gives 1501. An empty store gives
            // 1000.
            val id = maxOf(quand, (liste.maxOfOrNull { it.id } ?: 0L) + 1L)
            val f = Fait(id, texte, quand, source)
            liste.add(0, f)
            ecrire(liste)
            f
        }
    }

    /** Contenu JSON brut. */
    fun brut(): String {
        return synchronized(verrou) {
            if (fichier.isFile) fichier.readText() else "[]"
        }
    }

    fun lire(): List<Fait> {
        synchronized(verrou) {
            // A missing file reads as an empty list. Other locked methods can call lire because
            // JVM monitors are reentrant.
            if (!fichier.isFile) return emptyList()
            return MemoireLogique.depuisJson(fichier.readText()).sortedByDescending { it.quand }
        }
    }

    /**
     * Modifie le texte d’un fait existant (l’id et la date sont conservés).
     *
     * On écrit le fichier via un fichier temporaire puis un renommage.
     *
     * @param id identifiant du fait à modifier
     * @param texte nouveaux contenu du fait
     */
    fun modifier(id: Long, texte: String) {
        synchronized(verrou) {
            val liste = lire().map { f ->
                if (f.id == id) f.copy(texte = texte) else f
            }
            ecrire(liste)
        }
    }

    /**
     * Remplace tout le fichier par un contenu saisi à la main (édition directe).
     */
    fun remplacerBrut(texte: String): Boolean {
        return synchronized(verrou) {
            val tmp = File(fichier.parentFile, fichier.name + ".tmp")
            tmp.writeText(texte)
            tmp.renameTo(fichier)
        }
    }

    /** Supprime un ou plusieurs faits. */
    fun supprimer(ids: Collection<Long>) {
        synchronized(verrou) {
            val liste = lire().filter { it.id !in ids }
            ecrire(liste)
        }
    }

}
