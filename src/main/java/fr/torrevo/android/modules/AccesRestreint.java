/*
 * Pairs each restricted access with a French title string, which getTitre returns unchanged for
 * display.
 */
package fr.torrevo.android.modules;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

public enum AccesRestreint {
    NOTIFICATIONS("lire les notifications"),
    USAGE("voir le temps d'écran");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once in the constructor and never changed afterwards.
     */
    private final String titre;

    AccesRestreint(String titre) {
        this.titre = titre;
    }

    public final String getTitre() {
        return this.titre;
    }
}
