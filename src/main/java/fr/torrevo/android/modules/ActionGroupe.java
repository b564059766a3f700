/*
 * Defines two group actions, ALLUMER and ETEINDRE, whose ordinals are 0 and 1 from declaration
 * order.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum ActionGroupe {
    ALLUMER,
    ETEINDRE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
