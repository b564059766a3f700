/*
 * Wraps a comparator and breaks its ties by ascending quand.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Ligne

/** Ordre du comparateur donné, puis par date (`quand`) croissante en cas d’égalité. */
class ComparateurPuisParQuand<T>(
    private val comparateur: Comparator<T>,
) : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val compare = comparateur.compare(o, o1)
        // Only ties cast both items to Ligne, so comparing equal non-Ligne elements throws
        // ClassCastException.
        if (compare == 0) return (o as Ligne).quand.compareTo((o1 as Ligne).quand)
        return compare
    }
}
