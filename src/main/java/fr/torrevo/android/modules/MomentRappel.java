/*
 * Two reminder moments: the day before and the day itself.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum MomentRappel {
    VEILLE,
    JOUR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
