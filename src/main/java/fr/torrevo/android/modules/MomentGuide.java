/*
 * Two guide moments: daytime and evening. No labels or behaviour attached.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum MomentGuide {
    JOURNEE,
    SOIR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
