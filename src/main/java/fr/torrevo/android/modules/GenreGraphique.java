/*
 * The two chart styles, bars or line; $ENTRIES is built from values().
 */
package fr.torrevo.android.modules;

import unnamed.e61;
import unnamed.fm2;

public enum GenreGraphique {
BARRES,

    COURBE;

    private static final e61 $ENTRIES = fm2.i(values());
}
