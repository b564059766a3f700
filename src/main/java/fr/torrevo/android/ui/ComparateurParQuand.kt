/*
 * Orders index rows so that the ones with a date (quand) come before the ones without.
 */
package fr.torrevo.android.ui

import fr.torrevo.android.modules.Ligne

/** Les lignes datées d’abord, les lignes sans date (`quand` à 0) ensuite. */
class ComparateurParQuand : Comparator<Ligne> {
    override fun compare(o: Ligne, o1: Ligne): Int = (o.quand == 0L).compareTo(o1.quand == 0L)
}
