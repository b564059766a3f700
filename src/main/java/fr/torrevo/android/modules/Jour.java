/*
 * Two-value enum, AUJOURDHUI and HIER, with a cached entry list built from values().
 */
package fr.torrevo.android.modules;

import unnamed.EntryList;
import unnamed.EntryLists;

public enum Jour {
    AUJOURDHUI,
    HIER;
    private static final EntryList ENTRIES = EntryLists.of(values());
}
