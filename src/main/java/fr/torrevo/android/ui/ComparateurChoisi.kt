/*
 * Booleans sort false before true, so the chosen index goes last. For example, with choisi = 2,
 * compare(2, 5) returns 1.
 */
package fr.torrevo.android.ui

/** Trie les index en plaçant le lieu [choisi] en dernier. */
internal class ComparateurChoisi(private val choisi: Int?) : Comparator<Int> {
    override fun compare(o: Int, o1: Int): Int {
        val first = o == choisi
        val comparable = o1 == choisi
        return first.compareTo(comparable)
    }
}
