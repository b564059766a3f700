/*
 * Possible states of a group of devices: all on, all off, or mixed.
 */
package fr.torrevo.android.modules;

import unnamed.e61;
import unnamed.fm2;

public enum GenreEtatGroupe { /** Tout allumé. */
TOUT_ALLUME,

    /** Tout éteint. */
    TOUT_ETEINT,

    /** Un état mixte. */
    MIXTE;

    private static final e61 $ENTRIES = fm2.i(values());
}
