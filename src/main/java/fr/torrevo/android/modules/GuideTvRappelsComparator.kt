/*
 * Orders RappelTv values by ascending debut, so sorted reminders start with the earliest.
 */
package fr.torrevo.android.modules

import java.util.Comparator

/** Trie les rappels par heure de début croissante. */
class GuideTvRappelsComparator<T> : Comparator<RappelTv> {
    override fun compare(o1: RappelTv, o2: RappelTv): Int = o1.debut.compareTo(o2.debut)
}
