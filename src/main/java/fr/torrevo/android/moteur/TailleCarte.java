/*
 * Lists the two map sizes; getEntries returns PETITE and GRANDE in that order, from a list built
 * once when the class loads.
 */
package fr.torrevo.android.moteur;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

/**
 * Les deux tailles de carte.
 */
public enum TailleCarte {

    PETITE,

    GRANDE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
