/*
 * Declares the constants A_VENIR, EN_COURS and TERMINE, with no fields or methods of their own.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum EtatProgramme {
    A_VENIR,
    EN_COURS,
    TERMINE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
