/*
 * The two chart styles, bars or line; $ENTRIES is built from values().
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GenreGraphique {
BARRES,

    COURBE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
