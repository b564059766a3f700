/*
 * Enumerates eight access kinds from AUCUN to SANTE. Their ordinals follow this declaration order,
 * so reordering the constants changes them.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum Acces {
    AUCUN,
    PERMISSION,
    NOTIFICATIONS,
    MAISON,
    GOOGLE,
    GITHUB,
    FACEBOOK,
    SANTE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
