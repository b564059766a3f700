/*
 * Holds the fixed album durations 3, 5, 7 and 10 in that order, exposed through getDUREES_ALBUM.
 */
package fr.torrevo.android.moteur;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class CartesKt {
    /** Les durées possibles pour l'album. */
    private static final List<Integer> DUREES_ALBUM = CollectionsKt.listOf(new Integer[]{3, 5, 7, 10});

    public static final List<Integer> getDUREES_ALBUM() {
        return DUREES_ALBUM;
    }
}
