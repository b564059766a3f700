/*
 * Possible states of a group of devices: all on, all off, or mixed.
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GenreEtatGroupe { /** Tout allumé. */
TOUT_ALLUME,

    /** Tout éteint. */
    TOUT_ETEINT,

    /** Un état mixte. */
    MIXTE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
