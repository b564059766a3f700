/*
 * Lists the cooking-mode command kinds, with INCONNUE as a catch-all, and keeps $ENTRIES built
 * from values().
 */
package fr.torrevo.android.modules;

import unnamed.e61;
import unnamed.fm2;

/** Les commandes du mode cuisine reconnues par Mia. */
public enum CommandeCuisine {
    SUIVANT, PRECEDENT, REPETE, MINUTEUR, INGREDIENTS, RECOMMENCER, ARRETER, INCONNUE;

    private static final e61 $ENTRIES = fm2.i(values());
}
