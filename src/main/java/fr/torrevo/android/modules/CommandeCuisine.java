/*
 * Lists the cooking-mode command kinds, with INCONNUE as a catch-all, and keeps $ENTRIES built
 * from values().
 */
package fr.torrevo.android.modules;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Les commandes du mode cuisine reconnues par Mia. */
public enum CommandeCuisine {
    SUIVANT, PRECEDENT, REPETE, MINUTEUR, INGREDIENTS, RECOMMENCER, ARRETER, INCONNUE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
